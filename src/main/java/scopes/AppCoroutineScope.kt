/*
 * Gives CoroutineScope a second name, AppCoroutineScope, with identical meaning.
 */
package scopes

typealias AppCoroutineScope = kotlinx.coroutines.CoroutineScope
