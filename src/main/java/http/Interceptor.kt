package http

/** okhttp3's interceptor under the app's name. */
typealias Interceptor = okhttp3.Interceptor
