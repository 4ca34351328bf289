package sdk.topon.ad.report;

/**
 * Description: 广告点击上报。The splash screen only obtains the bean; nothing is reported yet.
 */
public class ClickPointUploader {
}
