package app.settings.listeners;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shared base activity; it adds nothing to AppCompatActivity.
 */
public class BaseJalneTorActivity extends AppCompatActivity {
}
