/*
 * Drives the particle-effect page of the settings screen: it inflates a layout with an effect
 * on/off switch, five type spinners and five play buttons, fills each spinner from a resource
 * array of key/display pairs, and writes the chosen key back into prefInfo. prefInfo comes from
 * the host ConfigActivity, which onAttach stores in ca, so ca must be set before onCreate, refresh
 * or initViews run. Pressing a play button looks up the particle list for that slot's stored type.
 * It then fires a one-shot Leonids ParticleSystem burst from the button, with initializers and
 * modifiers built from each Particle's fields.
 */
package app.config

import dialogs.DialogFactory
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import android.widget.Switch
import androidx.fragment.app.Fragment
import app.settings.SettingsCheckListener
import app.ui.DebugLog
import app.ui.PairSpinnerAdapter
import logging.LogBuilder as LogHelper
import effects.Tilt as AngleInitializer
import effects.AngleSpeed as AngleRangeInitializer
import effects.SpeedXY as ComponentSpeedInitializer
import effects.RangeModifier as FloatRangeInitializer
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.models.Particle
import jp.co.quadedex.calcbas.models.PrefInfo
import modifiers.TimedValue as AlphaRangeModifier
import modifiers.ScmModifier as ScaleRangeModifier
import modifiers.AcmModifier as VelocityAngleModifier

class ConfigFragment2 : Fragment(), AdapterView.OnItemSelectedListener, View.OnClickListener {
  private var rootView: View? = null
  /**
   * Holds only the adapter from the most recent createEffectAdapter call. onItemSelected reads
   * every spinner's selection through it, which matches because all five spinners are filled from
   * the same array.
   */
  private var adapter: PairSpinnerAdapter? = null

  private var effectSwitch: Switch? = null
  private var effect1TypeSpinner: Spinner? = null
  private var effect2TypeSpinner: Spinner? = null
  private var effect3TypeSpinner: Spinner? = null
  private var effect4TypeSpinner: Spinner? = null
  private var effect5TypeSpinner: Spinner? = null
  /**
   * Set in onAttach; because it is lateinit, reading it before then throws.
   */
  lateinit var ca: ConfigActivity

  private val logTag = "ConfigFragment2c"
  /**
   * Replaced with ca.pref in onCreate and refresh; spinner selections write into this object and
   * play buttons read their effect types from it.
   */
  var prefInfo = PrefInfo()

  /**
   * Binds the inflated views to prefInfo and returns at once until onCreateView has stored
   * rootView. onResume and refresh call it again, so each call reapplies the switch state and
   * rebuilds all five spinner adapters from the current prefInfo.
   */
  fun initViews(ca: ConfigActivity) {
    ca.resources
    val root = rootView ?: return

    effectSwitch = root.findViewById(R.id.pref_effect)
    effectSwitch?.setChecked(prefInfo.pref_effect)
    // The switch is handled by SettingsCheckListener with index 2, not by this fragment's own
    // listeners.
    effectSwitch?.setOnCheckedChangeListener(
      SettingsCheckListener(this, 2)
    )

    // All five play buttons share onClick, which tells them apart by view id.
    root.findViewById<Button>(R.id.pref_ef1_play)
      ?.setOnClickListener(this)
    root.findViewById<Button>(R.id.pref_ef2_play)
      ?.setOnClickListener(this)
    root.findViewById<Button>(R.id.pref_ef3_play)
      ?.setOnClickListener(this)
    root.findViewById<Button>(R.id.pref_ef4_play)
      ?.setOnClickListener(this)
    root.findViewById<Button>(R.id.pref_ef5_play)
      ?.setOnClickListener(this)

    effect1TypeSpinner = root.findViewById(R.id.pref_ef1_type)
    effect2TypeSpinner = root.findViewById(R.id.pref_ef2_type)
    effect3TypeSpinner = root.findViewById(R.id.pref_ef3_type)
    effect4TypeSpinner = root.findViewById(R.id.pref_ef4_type)
    effect5TypeSpinner = root.findViewById(R.id.pref_ef5_type)

    // The !! throws if the layout lacks a spinner id. Each line overwrites adapter, so after the
    // fifth call it holds the fifth spinner's adapter.
    adapter = createEffectAdapter(ca, effect1TypeSpinner!!, R.array.spinner_data_ef_type, prefInfo.pref_ef1_type)
    adapter = createEffectAdapter(ca, effect2TypeSpinner!!, R.array.spinner_data_ef_type, prefInfo.pref_ef2_type)
    adapter = createEffectAdapter(ca, effect3TypeSpinner!!, R.array.spinner_data_ef_type, prefInfo.pref_ef3_type)
    adapter = createEffectAdapter(ca, effect4TypeSpinner!!, R.array.spinner_data_ef_type, prefInfo.pref_ef4_type)
    adapter = createEffectAdapter(ca, effect5TypeSpinner!!, R.array.spinner_data_ef_type, prefInfo.pref_ef5_type)
  }

  /**
   * Builds a PairSpinnerAdapter of (key, display name) pairs, installs it on spinner and selects
   * the entry whose key equals defaultValue.
   */
  fun createEffectAdapter(
    context: Context,
    spinner: Spinner,
    arrayResId: Int,
    defaultValue: String
  ): PairSpinnerAdapter {
    val res = context.resources

    // The listener is detached while the adapter and default selection are installed and
    // reattached at the end, so this fragment becomes the listener only once setup is done.
    spinner.onItemSelectedListener = null

    // Load spinner_data_ef_type as array of pairs
    val pairs = ArrayList<Pair<String, String>>()
    // The outer array holds resource ids of inner string arrays, and each inner array supplies one
    // pair; an inner array ["*01", name] becomes ("*01", name). Entries with no resource id (-1)
    // are skipped, and an inner array with fewer than two items throws on parts[1].
    val typedArray = context.resources.obtainTypedArray(R.array.spinner_data_ef_type)
    for (i in 0 until typedArray.length()) {
      val id = typedArray.getResourceId(i, -1)
      if (id == -1) continue
      val parts = res.getStringArray(id)
      // parts[0] = key, parts[1] = displayName
      pairs += (parts[0] to parts[1])
    }
    // Releases the TypedArray once every id has been read.
    typedArray.recycle()

    val a = PairSpinnerAdapter(context, pairs)
    a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    spinner.adapter = a

    // default selection by key
    spinner.setSelection(a.indexOfKey(defaultValue), false)
    spinner.onItemSelectedListener = this
    return a
  }

  /**
   * update condition
   */
  fun refresh() {
    // Pulls the current PrefInfo from the activity and reapplies it to the views; before
    // onCreateView has run, only prefInfo changes.
    if(DebugLog.isDebugEnabled()){
      androidx.emoji2.text.DebugLogger.e(logTag,": UpdateFragment" + " in")
    }

    // get parent pref parameter from parent config activity
    prefInfo = ca.pref

    // init view
    initViews(ca)
    if(DebugLog.isDebugEnabled()){
      androidx.emoji2.text.DebugLogger.e(logTag,": UpdateFragment" + " out")
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The cast throws ClassCastException if the fragment is attached to any other activity;
    // onCreate, refresh and the later lifecycle methods rely on this reference.
    ca = context as ConfigActivity
  }

  /**
   * Plays a preview of the effect type chosen for the pressed slot. A view other than the five
   * play buttons leaves the type empty, and a type outside "*01".."*08" maps to null; both cases
   * do nothing.
   */
  override fun onClick(view: View?) {
    if (view != null) {
      val nBtnId = view.id
      var strEffectType = ""
      when (nBtnId) {
        R.id.pref_ef1_play -> strEffectType = prefInfo.pref_ef1_type
        R.id.pref_ef2_play -> strEffectType = prefInfo.pref_ef2_type
        R.id.pref_ef3_play -> strEffectType = prefInfo.pref_ef3_type
        R.id.pref_ef4_play -> strEffectType = prefInfo.pref_ef4_type
        R.id.pref_ef5_play -> strEffectType = prefInfo.pref_ef5_type
      }
      if (strEffectType != "") {
        var parList: List<Particle>? = ArrayList()
        when (strEffectType) {
          "*01" -> parList = DebugLog.effectParticles01
          "*02" -> parList = DebugLog.effectParticles02
          "*03" -> parList = DebugLog.effectParticles03
          "*04" -> parList = DebugLog.effectParticles04
          "*05" -> parList = DebugLog.effectParticles05
          "*06" -> parList = DebugLog.effectParticles06
          "*07" -> parList = DebugLog.effectParticles07
          "*08" -> parList = DebugLog.effectParticles08
          else -> parList = null
        }
        if(parList != null){
          // Walks the list from the last index to the first; each particle builds its own
          // ParticleSystem and burst.
          for (i in parList.indices.reversed()) {
            val par = parList[i]
            // Resolves the drawable from the name in strFN; getIdentifier returns 0 when no
            // drawable of that name exists.
            par.nPicId = this.resources.getIdentifier(
              par.strFN,
              "drawable",
              activity!!.packageName
            )
            // maxParticles caps how many particles this system holds, and timeToLive is each
            // particle's lifetime in milliseconds.
            val ep = com.plattysoft.leonids.ParticleSystem(
              activity!!, par.maxParticles,
              par.nPicId,
              par.timeToLive.toLong()
            )
            val MODESPEED = par.modeSpeed
            // Speeds and the mode 1 acceleration are multiplied by this dp-to-pixel factor so they
            // scale with screen density.
            val fSFfin = ep.mDpToPxScale
            val mis = ep.mInitializers
            //Add a Speed modif
            when (MODESPEED) {
              // Mode 1 draws a random direction between minAngle and maxAngle with a speed range.
              // Any mode value other than 1 or 2 adds no speed initializer.
              1 -> {
                val tSpeedInicialMin = par.speedMin
                val tSpeedInicialMax = par.speedMax
                val tAnguloMin = par.minAngle
                var tAnguloMax = par.maxAngle
                // Raises the upper angle by whole turns until it is not below the lower one. For
                // example, min 350 and max 10 become 350..370, a 20° arc across 0° rather than a
                // backwards range.
                while (tAnguloMax < tAnguloMin) {
                  tAnguloMax += 360
                }
                val am = AngleRangeInitializer(
                  tAnguloMin, tAnguloMax,
                  tSpeedInicialMin * fSFfin,
                  tSpeedInicialMax * fSFfin, 1
                )
                mis.add(am)
              }

              // Mode 2 uses independent x and y speed ranges.
              2 -> {
                val xSpeedMin = par.speedMinX
                val xSpeedMax = par.speedMaxX
                val ySpeedMin = par.speedMinY
                val ySpeedMax = par.speedMaxY
                val speedM = ComponentSpeedInitializer(
                  xSpeedMin * fSFfin,
                  xSpeedMax * fSFfin,
                  ySpeedMin * fSFfin,
                  ySpeedMax * fSFfin
                )
                mis.add(speedM)
              }
            }

            //Add rotation modif
            val MODEROTATION = par.modeRotation
            // Mode 1 gives every particle the same rotation speed (min equals max), and mode 2
            // draws it from a range; any other value adds nothing.
            when (MODEROTATION) {
              1 -> {
                val rotationSpeed = par.rotationSpeed
                val ro = FloatRangeInitializer(rotationSpeed, rotationSpeed, 0)
                mis.add(ro)
              }

              2 -> {
                val minRSpeed = par.minRotationSpeed
                val maxRSpeed = par.maxRotationSpeed
                val ro = FloatRangeInitializer(minRSpeed, maxRSpeed, 0)
                mis.add(ro)
              }
            }

            //Add acceleration modif
            val MODEACCEL = par.modeAccel
            when (MODEACCEL) {
              1 -> {
                // Acceleration is scaled by 0.000001 before use, so 500 becomes 0.0005; mode 1
                // also applies the density factor and an angle range.
                val fMinAceleration = par.minAcceleration * 0.000001f
                val fMaxAceleration = par.maxAcceleration * 0.000001f
                val fMinAccAngle = par.minAccAngle
                val fMaxAccAngle = par.maxAccAngle
                val am =
                  AngleRangeInitializer(
                    fMinAccAngle, fMaxAccAngle,
                    fMinAceleration * fSFfin,
                    fMaxAceleration * fSFfin, 0
                  )
                mis.add(am)
              }

              2 -> {
                // Mode 2 uses one fixed acceleration and angle and does not apply the density
                // factor.
                val fAccel = par.acceleration * 0.000001f
                val fAccelAngle = par.angle
                val am = AngleRangeInitializer(
                  fAccelAngle, fAccelAngle,
                  fAccel, fAccel, 0
                )
                mis.add(am)
              }
            }

            // Adds an initial tilt range only when useTiltAngle is set.
            if (par.useTiltAngle) {
              val am = AngleInitializer(
                par.minTiltAngle,
                par.maxTiltAngle
              )
              mis.add(am)
            }

            //Add Scale modif
            if (par.useScaleRange) {
              // Draws the initial scale from minScale..maxScale.
              val sm = FloatRangeInitializer(
                par.minScale,
                par.maxScale,
                1
              )
              mis.add(sm)
            }

            // fade out during the last tFadeDuration ms of the lifetime
            val tFadeDuration = par.fadeDuration
            val fli = LinearInterpolator()
            // This fade is always added and goes from 0xff to 0x0 between mTimeToLive -
            // fadeDuration and mTimeToLive. For example, a 1000 ms lifetime with fadeDuration 300
            // fades over 700..1000 ms.
            val alm =
              AlphaRangeModifier(
                0xff, 0x0, (ep.mTimeToLive - tFadeDuration),
                ep.mTimeToLive, fli
              )
            ep.mModifiers.add(alm)

            // SCM
            if (par.useSCM) {
              // Each optional modifier below (scale, velocity/angle, alpha) is added only when its
              // flag is set, and goes in through addModifier rather than straight into mModifiers.
              val sci = par.scmInitialValue
              val scf = par.scmFinalValue
              val scm =
                ScaleRangeModifier(
                  sci.toFloat(), scf.toFloat(),
                  par.scmStartMilis, par.scmEndMilis
                )
              ep.addModifier(scm)
            }

            // ACM
            if (par.useACM) {
              // acmVelocity is scaled by 0.01, so 250 becomes 2.5.
              val scv = 0.01f * par.acmVelocity
              val sca = par.acmAngle
              val acm =
                VelocityAngleModifier(scv, sca)
              ep.addModifier(acm)
            }

            // ALM
            if (par.useALM) {
              val sai = par.almInitialValue
              val saf = par.almFinalValue
              val alm =
                AlphaRangeModifier(
                  sai, saf, par.almStartMilis,
                  par.almEndMilis
                )
              ep.addModifier(alm)
            }

            // Emits numParticles at once from the pressed button.
            ep.oneShot(view, par.numParticles)
          }
        }
      }
    }
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    if(DebugLog.isDebugEnabled()) {
      LogHelper.appendAndLog(StringBuilder(), logTag, ": onCreate")
    }
    super.onCreate(savedInstanceState)
    // ca is already set here because onAttach runs before onCreate.
    prefInfo = ca.pref
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Inflated without attaching to container. The root is kept because initViews needs it to find
    // the views.
    val root = inflater.inflate(R.layout.configlayout2c, container, false)
    rootView = root
    initViews(ca)
    if(DebugLog.isDebugEnabled()){
      LogHelper.appendAndLog(StringBuilder(), logTag, ": onCreateView out")
    }
    return root
  }

  override fun onDestroy() {
    if(DebugLog.isDebugEnabled()) {
      LogHelper.appendAndLog(StringBuilder(), logTag, ": onDestroy [9]x")
    }

    // Clears slot 9 of the activity's pager adapter before the fragment is destroyed; the !!
    // throws if pagerAdapter is null.
    val pager = ca.pagerAdapter
    pager!!.clearFragment(9)

    super.onDestroy()
  }

  override fun onItemSelected(
    parent: AdapterView<*>?,
    selectedView: View?,
    position: Int,
    rowId: Long
  ) {
    // Stores the key (the pair's first item) of the new selection into the prefInfo slot matching
    // the spinner's id. It reads parent.selectedItemPosition rather than position. A null adapter
    // or an item that is not a Pair stores an empty string, which onClick treats as no effect.
    if (parent != null) {
      val pos = parent.selectedItemPosition
      if (parent.id == R.id.pref_ef1_type) {
        val item: Pair<String, String>? = if (adapter != null) {
          // get internal id for preference store
          adapter?.getItem(parent.selectedItemPosition) as? Pair<String, String>
        } else {
          null
        }
        prefInfo.pref_ef1_type = item?.first ?: ""
      }
      if (parent.id == R.id.pref_ef2_type) {
        val item: Pair<String, String>? = if (adapter != null) {
          // get internal id for preference store
          adapter?.getItem(parent.selectedItemPosition) as? Pair<String, String>
        } else {
          null
        }
        prefInfo.pref_ef2_type = item?.first ?: ""
      }
      if (parent.id == R.id.pref_ef3_type) {
        val item: Pair<String, String>? = if (adapter != null) {
          // get internal id for preference store
          adapter?.getItem(parent.selectedItemPosition) as? Pair<String, String>
        } else {
          null
        }
        prefInfo.pref_ef3_type = item?.first ?: ""
      }
      if (parent.id == R.id.pref_ef4_type) {
        val item: Pair<String, String>? = if (adapter != null) {
          // get internal id for preference store
          adapter?.getItem(parent.selectedItemPosition) as? Pair<String, String>
        } else {
          null
        }
        prefInfo.pref_ef4_type = item?.first ?: ""
      }
      if (parent.id == R.id.pref_ef5_type) {
        val item: Pair<String, String>? = if (adapter != null) {
          // get internal id for preference store
          adapter?.getItem(parent.selectedItemPosition) as? Pair<String, String>
        } else {
          null
        }
        prefInfo.pref_ef5_type = item?.first ?: ""
      }
    }
  }

  /**
   * With nothing selected, the stored key stays unchanged.
   */
  override fun onNothingSelected(parent: AdapterView<*>?) {}

  override fun onPause() {
    if(DebugLog.isDebugEnabled()) {
      LogHelper.appendAndLog(StringBuilder(), logTag, ": onPause")
    }
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    if(DebugLog.isDebugEnabled()) {
      LogHelper.appendAndLog(StringBuilder(), logTag, ": onResume")
    }
    // Reapplies prefInfo to the views each time the fragment returns to the foreground.
    initViews(ca)
  }

  companion object { @JvmField val DEFAULT_RANGE = DialogFactory(9, 0) }
}
