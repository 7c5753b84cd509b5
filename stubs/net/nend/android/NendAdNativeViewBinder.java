// Stand-in for the nend ad SDK (net.nend.android): no ad network here.
package net.nend.android;
/**
 * Builder gathers view resource ids, leaving zero for any it never sets, and build() copies them
 * into final public fields, which the getters also return.
 */
public class NendAdNativeViewBinder {
  public final int adImageId, logoImageId, titleId, contentId, prId, actionId, promotionNameId, promotionUrlId;
  public final NendAdNative.AdvertisingExplicitly prText;
  NendAdNativeViewBinder(Builder b) { adImageId = b.adImage; logoImageId = b.logo; titleId = b.title; contentId = b.content; prId = b.pr; actionId = b.action; promotionNameId = b.promoName; promotionUrlId = b.promoUrl; prText = b.prText; }
  public int getAdImageId() { return adImageId; }
  public int getLogoImageId() { return logoImageId; }
  public int getTitleId() { return titleId; }
  public int getContentId() { return contentId; }
  public int getPrId() { return prId; }
  public int getActionId() { return actionId; }
  public static class Builder {
    int adImage, logo, title, content, pr, action, promoName, promoUrl; NendAdNative.AdvertisingExplicitly prText;
    public Builder adImageId(int id) { adImage = id; return this; }
    public Builder logoImageId(int id) { logo = id; return this; }
    public Builder titleId(int id) { title = id; return this; }
    public Builder contentId(int id) { content = id; return this; }
    public Builder prId(int id, NendAdNative.AdvertisingExplicitly e) { pr = id; prText = e; return this; }
    public Builder actionId(int id) { action = id; return this; }
    public Builder promotionNameId(int id) { promoName = id; return this; }
    public Builder promotionUrlId(int id) { promoUrl = id; return this; }
    public NendAdNativeViewBinder build() { return new NendAdNativeViewBinder(this); }
  }
}
