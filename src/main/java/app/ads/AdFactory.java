/*
 * Builds AdMob banner views for an ad unit, sizing them from a string resource written as width,
 * then "x", then height.
 */
package app.ads;

import android.content.Context;

import app.core.AppStrings;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * 广告工厂
 */
public class AdFactory
{
  /**
   * BaseAdController passes each entry to AdRequest.Builder.addTestDevice every time it builds a
   * request.
   */
  public static final String[] testDeviceIds = new String[] {
    "1ECCABAE9FEBECAE7976A3882270B328",
    "19FA46808F59D9D0FCC296B7FE67E234",
    "2164645E27A899D00A3FC8B408A71471",
    "26F7C0CFE1BAA19FB8B79FFC441720B3",
    "2D6C1565040F0E023716AB12498F34FB",
    "341CBB5E605C8B174F4353EB6D9100C6",
    "345F5C0BB1D71DA0F1E8775F786945A8",
    "470A730A07DBD1E3A7E89BD46BE43A21",
    "54BFEE34ADECC9F588350939569EDA3F",
    "833D68267FC2E24654B3AA014EBF9110",
    "880BF3628728F5193A410C7E81B70923",
    "A47A18DE9220869212601333F79D9D9B",
    "B097DAAA6E3798D88D90F377215CE5B0",
    "B8327EE14956BFC7AF713DB1C380EB28",
    "BE9ADBC35B3559F9B63FBBF86C77404A",
    "CA7B9C31A8207B9BC1AE285902C6DB39",
    "E04F8684843CC2E0C4D21B345D64EE07",
    "E711FC2FFC73327A24DF450F98DC195E",
    "E98E83F0A6125E5D1CC0E7B7AA518203",
    "EDD2670FF2E302125EE6C4F9A6371E40",
    "F43A97449AF9C6F00408AE34D6A855E1",
    "F44B20A2829A1231CEA91B3D35ADE245",
    "F633893DF365A3E94426290C9C6A20AC",
    "EFA246D1DC9123346AF1C57D2DCD5376",
  };

  // 解析 "宽x高" 格式的广告尺寸
  private static AdSize parseAdSize(String value)
  {
    int index = value.indexOf("x");
    // A missing "x", or one at index 0, gives a 0x0 size. For example, "320x50" splits at index 3
    // into width 320 and height 50. A non-numeric part makes parseInt throw.
    if (index < 1) {
      return new AdSize(0, 0);
    }

    int width = Integer.parseInt(value.substring(0, index));
    int height = Integer.parseInt(value.substring(index + 1, value.length()));
    return new AdSize(width, height);
  }

  public static AdView createAdView(Context context, String unitId)
  {
    AdView adView = new AdView(context);
    adView.setAdUnitId(unitId);

    // The caller supplies only the unit id, so every banner built here gets the size from this one
    // resource.
    String adSize = context.getString(AppStrings.adsize_banner);
    adView.setAdSize(parseAdSize(adSize));

    return adView;
  }
}
