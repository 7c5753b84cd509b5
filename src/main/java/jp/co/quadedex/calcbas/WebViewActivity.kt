package jp.co.quadedex.calcbas

import androidx.appcompat.app.AppCompatActivity

class WebViewActivity : AppCompatActivity() {
}
