package appcompat;

import androidx.appcompat.app.AppCompatActivity;

/** Stand-in name for AndroidX's {@code AppCompatActivity}. */
public class CompatActivity extends AppCompatActivity {
}
