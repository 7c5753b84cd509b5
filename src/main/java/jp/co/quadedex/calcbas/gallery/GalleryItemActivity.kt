package jp.co.quadedex.calcbas.gallery

import androidx.appcompat.app.AppCompatActivity

class GalleryItemActivity : AppCompatActivity() {
}
