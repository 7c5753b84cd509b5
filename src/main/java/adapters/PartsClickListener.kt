/*
 * Routes a tap on a part's button by kind: 0 and any value outside 1 to 5 open the text editing
 * dialog, 1 to 4 open the key-code dialog, both through the view holder, and 5 shows a bubble
 * popup with the part's picture and description under the holder's imageIcon.
 */
package adapters

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.Parts

/**
 * パーツのボタン押下時の処理([kind]で分岐)
 */
class PartsClickListener (private val adapter: PartsViewHolder, private val pt: Parts, private val kind: Int):
    View.OnClickListener {
        /**クリックされたボタンが通知されてきます。*/
        override fun onClick(v: View?) {

            when(kind) {
                0 -> { adapter.showTextDialog(pt)
                }
                1,2,3,4 -> { adapter.showKeyCodeDialog(pt)
                }
                5 -> {

                    val anchor = adapter.imageIcon

                    val stext = pt.desc
                    val idp = pt.idPicture

                    // The holder's activity must already be set, or this throws.
                    val activity = adapter.activity!!
                    // Inflated with no parent because it becomes the popup window's content rather
                    // than part of the list's view tree.
                    val bubbleLayout = LayoutInflater.from(activity).inflate(R.layout.layout_eye_popup, null) as BubbleLayout
                    val bubblePopupWindow = com.daasuu.bl.BubblePopupHelper.create(activity, bubbleLayout)


                    val ivimg = bubbleLayout.findViewById<ImageView>(R.id.msg_img)
                    ivimg.setImageResource(idp)




                    val txtview = bubbleLayout.findViewById<TextView>(R.id.msg_text)
                    txtview.text = stext

                    val offsetY = 0.5
                    val location = IntArray(2)
                    // location receives the anchor's x and y in window coordinates, the base for
                    // both offsets below.
                    anchor.getLocationInWindow(location)
                    // The arrow points up toward the anchor.
                    bubbleLayout.setArrowDirection(ArrowDirection.TOP)
                    // The popup sits at the anchor's window position plus half its width and half
                    // its height: anchor at (100, 400) with size 60 x 60 gives (130, 430).
                    val offsetX = anchor.width / 2 +location[0]
                    bubblePopupWindow.showAtLocation(anchor,
                        Gravity.NO_GRAVITY,
                        offsetX,
                        (anchor.height * offsetY).toInt()+location[1]
                    )
                }
                else -> { adapter.showTextDialog(pt)
                }
            }
        }
    }
