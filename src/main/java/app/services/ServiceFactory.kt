package app.services

import com.ironsource.services.e_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * 호출할 때마다 새 [e_2] 인스턴스를 만드는 인자 없는 람다.
 */
class ServiceFactory : Lambda<e_2>(0), Function0<e_2> {

    override fun invoke(): e_2 {
        // Each call returns a fresh instance built with null, so the shared instance holds no
        // state.
        return e_2(null)
    }

    companion object {
        @JvmField
        val instance = ServiceFactory()
    }

}
