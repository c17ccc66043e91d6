package com.google.android.libraries.play.games.internal;

import org.junit.Test;

/**
 * Prints the zzxv constants named by -Dnames, and how each pair compares.
 * Run: mvn -B test -Dtest=ConstantsExample -Dnames=zza,zzbL,zzMV
 */
public class ConstantsExample {

    @Test
    public void run() throws Exception {
        String[] names = System.getProperty("names").split(",");
        zzxv[] constants = new zzxv[names.length];
        for (int i = 0; i < names.length; i++) {
            constants[i] = (zzxv) zzxv.class.getField(names[i]).get(null);
            System.out.println(names[i] + " = " + constants[i] + ", number " + constants[i].zza());
        }
        for (int i = 0; i < names.length; i++) {
            for (int j = i + 1; j < names.length; j++) {
                System.out.println(names[i] + " and " + names[j] + ": same " + (constants[i] == constants[j])
                        + ", equal " + constants[i].equals(constants[j]));
            }
        }
    }
}
