/*
 * Gives androidx MultiDex a second name, MultiDexHelper, with no added behaviour.
 */
package multidex

typealias MultiDexHelper = androidx.multidex.MultiDex
