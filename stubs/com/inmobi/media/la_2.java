// Stand-in for an InMobi SDK internal type (com.inmobi.media) that the app's log helpers print.
package com.inmobi.media;
public class la_2 {}
