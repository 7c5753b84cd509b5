/*
 * Full-screen QR scanner built on the ZXing embedded library. CaptureManager, imported as
 * CaptureHelper, drives decoding on the decorated barcode view, and each lifecycle callback is
 * forwarded to it after the framework call. onCreate sets up the icons and a one-shot zoom
 * animation, hides the torch controls on devices without a flash, and then starts decoding. The
 * torch state is tracked locally in torchOn and flipped on each switchFlashlight call.
 */
package jp.co.quadedex.calcbas

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.ImageView

import androidx.lifecycle.q0_2

import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.ViewfinderView

import app.ui.AppState
import app.ui.DebugLog

import com.journeyapps.barcodescanner.CaptureManager as CaptureHelper
import com.journeyapps.barcodescanner.DecoratedBarcodeView.TorchListener

import com.mikepenz.iconics.IconicsDrawable as ColorState

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome.Icon as FontAwesomeIcon


import java.util.Random

/**
 * QR コードを読み取るスキャナー画面
 */
class ScannerActivity :Activity(), TorchListener {
	private var barcodeView: DecoratedBarcodeView? = null
	private var captureHelper: CaptureHelper? = null
	private var flashButton: Button? = null
	private var viewfinder: ViewfinderView? = null
	private var qrFrameAnim: ImageView? = null
	private var bulbFrame: ImageView? = null
	private var bulb: ImageView? = null
	private var torchOn: Boolean = false
	private var tabIndex: Int = 0

	/**
	 * cancelScan, changeMaskColor and switchFlashlight each take a View to fit the click-handler
	 * signature, but none of them uses it.
	 */
	fun cancelScan(view: View?) {
		finish()
	}

	fun changeMaskColor(view: View?) {
		// Each colour channel is 0 to 255 because nextInt(256) excludes 256. Alpha 100 of 255
		// keeps the mask about 39% opaque, so the camera image stays visible.
		val rnd = Random()
		val color = Color.argb(100, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256))
		viewfinder!!.setMaskColor(color)
	}

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Falls back to 0 when AppState holds no ConfigActivity. The value picks the centre icon
		// below, and any index outside 0 to 4 gets the same lightbulb icon as 0.
		tabIndex = AppState.configActivity?.tabIndex ?: 0

		setContentView(R.layout.custom_scanner_activity)

		this.barcodeView = findViewById(R.id.zxing_barcode_scanner)
		this.barcodeView?.setTorchListener(this)

		flashButton = findViewById(R.id.switch_flashlight)
		viewfinder = findViewById(R.id.zxing_viewfinder_view)

		this.bulbFrame = findViewById(R.id.bulb_frame)
		this.bulb = findViewById(R.id.bulb)
		this.bulb?.apply {
			val bulbIcon = ColorState(this@ScannerActivity, FontAwesomeIcon.faw_lightbulb)
			q0_2.s.applyStyle(bulbIcon)
			setImageDrawable(bulbIcon)
		}

		val ret = findViewById<ImageView>(R.id.ret)

		val retBtn = when (tabIndex) {
			0 -> FontAwesomeIcon.faw_lightbulb
			1 -> FontAwesomeIcon.faw_calculator
			2 -> FontAwesomeIcon.faw_palette
			3 -> FontAwesomeIcon.faw_th
			4 -> FontAwesomeIcon.faw_keyboard
			else -> FontAwesomeIcon.faw_lightbulb
		}


		// 枠スキャンのアイコンを切り替える
		findViewById<ImageView>(R.id.qr_center)?.apply {
			val qrIcon = ColorState(this@ScannerActivity, retBtn)
			q0_2.t.applyStyle(qrIcon)
			setImageDrawable(qrIcon)
		}

		qrFrameAnim = findViewById(R.id.qr_frame_anim)
		val animation = AnimationSet(false)
		// Scales from 30% to full size around the view's own centre over 600 ms and plays once.
		// fillAfter keeps the final full size instead of snapping back.
		val scaleAnim = ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
		scaleAnim.setDuration(600)
		scaleAnim.setRepeatCount(0)
		scaleAnim.setFillAfter(true)
		animation.addAnimation(scaleAnim)
		qrFrameAnim?.startAnimation(animation)

		val hasFlash = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
		DebugLog.log("ScannerActivity: hasFlash [$hasFlash]")
		// When the device reports no camera flash, both bulb views are removed from the layout
		// with GONE.
		if (!hasFlash) {
			bulbFrame?.visibility = View.GONE
			bulb?.visibility = View.GONE
		}

		// The barcode view must exist in the layout or !! throws here. The lifecycle overrides
		// below also use !! and rely on this assignment having run.
		captureHelper = CaptureHelper(this, barcodeView!!)
		captureHelper!!.initializeFromIntent(intent, savedInstanceState)

		// Turns off the library's own dialog for a missing camera permission.
		captureHelper!!.setShowMissingCameraPermissionDialog(false, "")


		// Decoding starts only after initializeFromIntent has read the intent settings.
		captureHelper!!.decode()

		viewfinder!!.setLaserVisibility(true)
	}

	override fun onDestroy() {
		super.onDestroy()
		captureHelper!!.onDestroy()
	}

	override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
		// The barcode view gets the key first, and the activity's default handling runs only if
		// the barcode view does not consume it.
		return (this.barcodeView!!.onKeyDown(keyCode, event)
				|| super.onKeyDown(keyCode, event))
	}
	override fun onPause() {
		super.onPause()
		captureHelper!!.onPause()
	}

	override fun onRequestPermissionsResult(requestCode:Int, permissions:Array<out String>, grantResults:IntArray) {
		captureHelper!!.onRequestPermissionsResult(requestCode, permissions as Array<String>, grantResults)
	}

	override fun onResume() {
		super.onResume()
		captureHelper!!.onResume()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		captureHelper!!.onSaveInstanceState(outState)
	}

	fun switchFlashlight(view: View?) {
		var icon: FontAwesomeIcon = FontAwesomeIcon.faw_lightbulb
		// torchOn records this activity's own requests, not the listener callbacks, and is flipped
		// only after the call. The lit icon faw_lightbulb1 appears only when switching on.
		if (torchOn) {
			barcodeView!!.setTorchOff()
		} else {
			barcodeView!!.setTorchOn()
			icon = FontAwesomeIcon.faw_lightbulb1
		}
		torchOn = !torchOn

		this@ScannerActivity.bulb?.apply {
			val bulbIcon = ColorState(this@ScannerActivity, icon)
			q0_2.u.applyStyle(bulbIcon)
			setImageDrawable(bulbIcon)
		}
	}

	override fun onTorchOn() {}
	/**
	 * Only the off callback updates the button text; onTorchOn leaves it unchanged.
	 */
	override fun onTorchOff() { flashButton?.setText(R.string.flashlight_on) }
}
