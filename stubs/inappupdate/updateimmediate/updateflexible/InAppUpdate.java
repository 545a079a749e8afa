package inappupdate.updateimmediate.updateflexible;

import android.app.Activity;
import android.os.Bundle;

/** Stands for the Play in-app update screen: there is no update here, so it finishes at once. */
public class InAppUpdate extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }
}
