/*
 * Checks zzxv's public static constants by reflection. Every field must hold a non-null constant,
 * the nine listed alias fields must hold the same object as their targets, and the distinct
 * constants must all differ in name text, number, hash code and equality.
 */
package com.google.android.libraries.play.games.internal;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

public class ZzxvTest {

    @Test
    public void everyConstantIsSetAndDistinctAndAliasesCopyTheirFields() throws Exception {
        Map<zzxv, String> constants = new IdentityHashMap<>();
        int fields = 0;
        for (Field field : zzxv.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                zzxv constant = (zzxv) field.get(null);
                assertNotNull(field.getName(), constant);
                constants.put(constant, field.getName());
                fields++;
            }
        }
        // 2084 static fields hold 2075 distinct objects, counted by identity, and the difference
        // of 9 matches the alias pairs below.
        assertEquals(2084, fields);
        assertEquals(2075, constants.size());

        String[][] aliases = {{"zzMV", "zzbL"}, {"zzMW", "zzbV"}, {"zzMX", "zzbW"}, {"zzMY", "zzbX"}, {"zzMZ", "zzea"},
                {"zzNa", "zzfo"}, {"zzNb", "zzwJ"}, {"zzNc", "zzzs"}, {"zzNd", "zzFR"}};
        for (String[] alias : aliases) {
            // Each alias field must hold the very object of its target: for example, zzMV is the
            // same object as zzbL.
            assertSame(alias[0], zzxv.class.getField(alias[1]).get(null), zzxv.class.getField(alias[0]).get(null));
        }

        Set<String> names = new HashSet<>();
        Set<Integer> numbers = new HashSet<>();
        Set<Integer> hashes = new HashSet<>();
        Set<zzxv> equal = new HashSet<>();
        for (zzxv constant : constants.keySet()) {
            String text = constant.toString();
            // Only the text from " name=" onward is compared, so any two constants sharing a name
            // would shrink the set below 2075.
            names.add(text.substring(text.indexOf(" name=")));
            numbers.add(constant.zza());
            hashes.add(constant.hashCode());
            equal.add(constant);
        }
        assertEquals(2075, names.size());
        assertEquals(2075, numbers.size());
        assertEquals(2075, hashes.size());
        assertEquals(2075, equal.size());
        // Spot checks of numbering: zza is number 0, zziS is 512 and zzMU is 2074.
        assertEquals(0, zzxv.zza.zza());
        assertEquals(512, zzxv.zziS.zza());
        assertEquals(2074, zzxv.zzMU.zza());
    }
}
