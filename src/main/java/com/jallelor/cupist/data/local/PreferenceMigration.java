/*
 * Subclasses rewrite the given preferences in migrate; the two version numbers say which stored
 * schema the step reads and which it leaves.
 */
package com.jallelor.cupist.data.local;

import android.content.SharedPreferences;

/**
 * One step of the preference schema, from startVersion to endVersion, run by PrefManager.migrate().
 */
public abstract class PreferenceMigration {

    public final int startVersion;
    public final int endVersion;

    public PreferenceMigration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void migrate(SharedPreferences preferences);
}
