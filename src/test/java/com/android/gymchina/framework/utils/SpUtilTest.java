/*
 * Exercises SpUtil's three families of preference helpers (default file, prefixed key and named
 * file) by writing a string, long, boolean and int with each. Values are read back both through
 * SpUtil and directly through SharedPreferences. Calls mix the Application and null as the
 * context, and the crossed reads show that both reach the same store.
 */
package com.android.gymchina.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.gymchina.framework.base.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpUtilTest {

    private final Application app = Application.getInstance();

    @Test
    public void defExpandAndBaseKeepFourTypes() {
        SpUtil.saveDefStringPrefs(app, "s", "text");
        // 2^40 does not fit in an int, so reading it back intact shows the long path never narrows
        // the value.
        SpUtil.saveDefLongPrefs(null, "l", 1L << 40);
        SpUtil.saveDefBooleanPrefs(app, "b", true);
        SpUtil.saveDefIntPrefs(null, "i", 7);
        assertEquals("text", SpUtil.getDefStringPrefs(null, "s", "def"));
        assertEquals(1L << 40, SpUtil.getDefLongPrefs(app, "l", 0));
        assertTrue(SpUtil.getDefBooleanPrefs(null, "b", false));
        assertEquals(7, SpUtil.getDefIntPrefs(app, "i", 0));
        assertEquals("def", SpUtil.getDefStringPrefs(app, "missing", "def"));

        // Keys are stored in DEF_SP_FILE_NAME as prefix, underscore, key, as the direct reads
        // below confirm. The second argument (this or null) and the trailing flag (true or false)
        // leave that unchanged.
        SpUtil.saveExpandStringPrefs(app, this, "user", "s", "other", false);
        SpUtil.saveExpandLongPrefs(app, this, "user", "l", 2L, true);
        SpUtil.saveExpandBooleanPrefs(null, null, "user", "b", false, false);
        // A blank prefix is dropped entirely, so this stores the bare key i; the empty prefix on
        // the read below finds it too.
        SpUtil.saveExpandIntPrefs(null, null, " ", "i", 9, true);
        SharedPreferences def = app.getSharedPreferences(SpUtil.DEF_SP_FILE_NAME, Context.MODE_PRIVATE);
        assertEquals("other", def.getString("user_s", null));
        assertEquals(2L, def.getLong("user_l", 0));
        assertFalse(def.getBoolean("user_b", true));
        assertEquals(9, def.getInt("i", 0));
        assertEquals("other", SpUtil.getExpandStringPrefs(null, null, "user", "s", "def"));
        assertEquals(2L, SpUtil.getExpandLongPrefs(app, null, "user", "l", 0));
        assertFalse(SpUtil.getExpandBooleanPrefs(app, null, "user", "b", true));
        assertEquals(9, SpUtil.getExpandIntPrefs(app, null, "", "i", 0));
        // A null prefix also reads the bare key, so this returns the value stored earlier by
        // saveDefStringPrefs.
        assertEquals("text", SpUtil.getExpandStringPrefs(app, null, null, "s", "def"));

        SpUtil.saveStringPrefs(null, "file", "k", "v", true);
        SpUtil.saveLongPrefs(app, "file", "k2", 3L, false);
        SpUtil.saveBooleanPrefs(null, "file", "k3", true, true);
        SpUtil.saveIntPrefs(app, "file", "k4", 4, false);
        assertEquals("v", app.getSharedPreferences("file", Context.MODE_PRIVATE).getString("k", null));
        assertEquals("v", SpUtil.getStringPrefs(app, "file", "k", null));
        assertEquals(3L, SpUtil.getLongPrefs(null, "file", "k2", 0));
        assertTrue(SpUtil.getBooleanPrefs(app, "file", "k3", false));
        assertEquals(4, SpUtil.getIntPrefs(null, "file", "k4", 0));
        // Key k was only written to the named file, so the default file falls back to def and the
        // two stores stay separate.
        assertEquals("def", SpUtil.getStringPrefs(null, SpUtil.DEF_SP_FILE_NAME, "k", "def"));
    }
}
