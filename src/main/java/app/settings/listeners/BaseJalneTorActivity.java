package app.settings.listeners;

import compat.CompatActivity;

/**
 * Shared base activity; it adds nothing to CompatActivity.
 */
public class BaseJalneTorActivity extends CompatActivity {
}
