// Stand-in for BubbleLayout (com.daasuu.bl), not served by any registry: a balloon frame with an arrow.
package com.daasuu.bl;
public enum ArrowDirection { LEFT, RIGHT, TOP, BOTTOM, LEFT_CENTER, RIGHT_CENTER, TOP_CENTER, BOTTOM_CENTER, TOP_RIGHT, BOTTOM_RIGHT }
