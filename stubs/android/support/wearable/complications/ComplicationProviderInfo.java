// Stand-in for the Wear support library's android.support.wearable.complications.ComplicationProviderInfo.
package android.support.wearable.complications;

public class ComplicationProviderInfo {
    public final String appName;
    public final String providerName;

    public ComplicationProviderInfo(String appName, String providerName) {
        this.appName = appName;
        this.providerName = providerName;
    }

    @Override
    public String toString() {
        return appName + "/" + providerName;
    }
}
