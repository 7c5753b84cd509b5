/*
 * Jackson module that, once registered on a mapper, applies ColorSetIO's annotations to ColorSet,
 * so its id and vorder stay out of JSON.
 */
package jp.co.quadedex.calcbas.models

import com.fasterxml.jackson.databind.Module
import com.fasterxml.jackson.databind.module.SimpleModule

class ColorSetModule : SimpleModule() {

    //　ColorSetのmixinアノテーション
    @Override
    override fun setupModule(context: Module.SetupContext?) {
        context?.setMixInAnnotations(ColorSet::class.java, ColorSetIO::class.java)
    }
}
