/*
 * Limits use of the library to a fixed set of host applications. checkClientValidity compares the
 * calling app's package name against a hardcoded list. The same companion object also provides
 * libraryVersion.
 */
package vc.v1.core.utils

import android.content.Context

class LibrarySupport {
    private val TAG = "LibrarySupport"

    companion object {
        /**
         * The lookup compares whole strings and is case-sensitive. A package that does not appear
         * here exactly, such as an unlisted suffix variant, is rejected.
         */
        private val appList = listOf("com.vc.lib.com.vc.lib", "com.jalronex.vconsol", "com.vc.alpha", "com.vconsol.beta", "com.vconsol.betav2", "com.vconsol.alphav2",
            "com.jalronex.im", "com.vc.cag", "com.vconsol.meity", "com.vconsol.stagingvc", "com.vc.barc", "com.vc.eck", "com.vc.kseb", "com.vc.mppolicevc",
            "com.vc.bangabandhu","com.jalronex.vmeet", "com.jalronex.fluttersfu", "com.jalronex.mpbsevc", "com.vc.hckerala.alpha","com.vc.hckerala", "com.vc.hckerala.beta", "com.vc.mphc",
            "com.vc.court.demo", "com.vc.hckarnataka", "com.vc.hc.karnataka", "com.vc.hc.ts","com.vc.hc.jharkhand", "com.vc.ncdrc","com.lakshyaclasses.vconsol",
            "com.vc.judex","com.em.pro","com.vc.gmeet","com.vc.techsariga","com.jalronex.vconsoldemo","om.gov.moh.phr","com.techgentsia.konsult",
            "com.techgentsia.homeo_here","com.techgentsia.homeo_here.dev","com.techgentsia.homeo_here.uat","com.techgentsia.homeo_here.alpha", "com.vc.pc",
            "com.jalronex.imeet","com.vc.dvara","com.vc.xlogixvc","com.vc.vconsolkdisc","com.vc.briomeet"
        )

        /**
         * Reads the package name from the given context, so any Context belonging to the host app
         * gives the same answer. A package equal to a listed entry returns true, and any other
         * returns false.
         */
        fun checkClientValidity(context: Context): Boolean {
            return appList.contains(context.getPackageName())
        }

        fun libraryVersion(): String {
            return ""
        }
    }
}
