/*
 * Mutable id and name pair with defaults 0 and empty text.
 */
package jp.co.quadedex.calcbas.models

class TestSet (){
    var id = 0
    var name = ""
}
