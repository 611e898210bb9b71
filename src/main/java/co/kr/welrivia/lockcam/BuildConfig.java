package co.kr.welrivia.lockcam;

/**
 * 자동 생성된 BuildConfig. 편집하지 마십시오!
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
