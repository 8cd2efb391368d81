/*
 * Turns a profile link Uri into a ContactInterface call that opens a user profile. The routes are
 * tried in a fixed order: an encrypted uid when the exclusive-search config allows it, then a
 * media id decoded to a numeric uid, then phone and name. Every route passes fr_source and, when
 * present, fr_source_title. The uid and phone routes also carry org and stranger-display flags
 * from buildProfileBundle. When a cid is given and adding friends is forbidden,
 * IMInterface.checkExternalFriend settles the final flag in its callback before the profile opens.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.rimet.utils.UrlUtils;
import com.alibaba.wukong.Callback;
import com.selrovel.protocol.media.MediaIdManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class ProfileNavUtil
{
	// Opens a profile by uid cipher, by media id ("profile") or, as a fallback, by phone number.
	public static void navigateToProfile(final Uri uri, final Activity activity) {
		// A null uri or activity is only logged; nothing opens.
		if (uri == null || activity == null) {
			AppLogger.log("im", (String)null, StringUtils2.concat(new String[] { "NavToProfileUtil", "nav to profile param is null." }));
			return;
		}
		final String uidCipher = UrlUtils.getQueryParamIgnoreCase(uri, "uidCipher");
		final String sourceTitle = UrlUtils.getQueryParamIgnoreCase(uri, "fr_source_title");
		final int source = NumberUtils.parseInt(UrlUtils.getQueryParamIgnoreCase(uri, "fr_source"), 0);
		// This route needs both the config switch and a non-empty uidCipher. Otherwise the cipher
		// is ignored and the "profile" parameter is tried.
		if (GaeaConfigInterface.getInstance().getBooleanConfig(GaeaConfigKey.SEARCH_RESULT_SUPPORT_EXCLUSIVE, false) && !TextUtils.isEmpty((CharSequence)uidCipher)) {
			final Bundle bundle = new Bundle();
			bundle.putString("uidCipher", uidCipher);
			bundle.putInt("fr_source", source);
			if (!TextUtils.isEmpty((CharSequence)sourceTitle)) {
				bundle.putString("fr_source_title", sourceTitle);
			}
			ContactInterface.getInstance().openUserProfile(activity, bundle);
			return;
		}
		final String profile = UrlUtils.getQueryParamIgnoreCase(uri, "profile");
		if (TextUtils.isEmpty((CharSequence)profile)) {
			navigateToPhoneProfile(uri, activity, source, sourceTitle);
			return;
		}
		// A profile value that fails to decode makes parseUid return 0, so it falls back to the
		// phone route just like an empty one.
		final long uid = parseUid(profile);
		if (uid <= 0L) {
			navigateToPhoneProfile(uri, activity, source, sourceTitle);
			return;
		}
		final String forbiddenParam = UrlUtils.getQueryParamIgnoreCase(uri, "intent_key_forbidden_add_friend");
		boolean forbiddenAddFriend;
		// intent_key_forbidden_add_friend takes precedence. Only when it is absent is
		// forbiddenAddFriend parsed as a number, where any value above 0 forbids. Example:
		// forbiddenAddFriend=1 gives true, intent_key_forbidden_add_friend=TRUE gives true because
		// case is ignored, and intent_key_forbidden_add_friend=1 gives false.
		if (TextUtils.isEmpty((CharSequence)forbiddenParam)) {
			forbiddenAddFriend = (NumberUtils.parseInt(UrlUtils.getQueryParamIgnoreCase(uri, "forbiddenAddFriend"), 0) > 0);
		}
        else {
			forbiddenAddFriend = String.valueOf(Boolean.TRUE).equalsIgnoreCase(forbiddenParam);
		}
		final String cid = UrlUtils.getQueryParamIgnoreCase(uri, "cid");
		final Bundle profileBundle = buildProfileBundle(uri);
		profileBundle.putInt("fr_source", source);
		if (!TextUtils.isEmpty((CharSequence)sourceTitle)) {
			profileBundle.putString("fr_source_title", sourceTitle);
		}
		// Without a cid, the flag taken from the URL is used as is.
		if (TextUtils.isEmpty((CharSequence)cid)) {
			profileBundle.putBoolean("intent_key_forbidden_add_friend", forbiddenAddFriend);
			ContactInterface.getInstance().openUserProfile(activity, uid, profileBundle);
			return;
		}
		// With a cid but nothing forbidden, the flag is false and no friend check is made.
		if (!forbiddenAddFriend) {
			profileBundle.putBoolean("intent_key_forbidden_add_friend", false);
			ContactInterface.getInstance().openUserProfile(activity, uid, profileBundle);
			return;
		}
		// Only the combination of a cid and a forbidden flag reaches here. The checkExternalFriend
		// result replaces the URL's flag, and the profile opens inside the callback.
		IMInterface.getInstance().checkExternalFriend(cid, uid, new Callback() {
			@Override
			public void onSuccess(final Object o) {
				Boolean b = (Boolean)o;
				// A null result counts as false, so the profile still opens.
				if (b == null) {
					b = false;
				}
				profileBundle.putBoolean("intent_key_forbidden_add_friend", b.booleanValue());
				ContactInterface.getInstance().openUserProfile(activity, uid, profileBundle);
			}

			@Override
			public void onException(final String code, final String reason) {
				// On failure the flag is set to false and the profile still opens.
				profileBundle.putBoolean("intent_key_forbidden_add_friend", false);
				ContactInterface.getInstance().openUserProfile(activity, uid, profileBundle);
			}

			@Override
			public void onProgress(final Object o, final int n) {
			}
		});
	}

	/**
	 * n and s carry the fr_source and fr_source_title from navigateToProfile. The name is
	 * URL-decoded when present, and without a phone number only a toast is shown.
	 */
	private static void navigateToPhoneProfile(final Uri uri, final Activity activity, final int n, final String s) {
		final String phone = UrlUtils.getQueryParamIgnoreCase(uri, "phone");
		String name = UrlUtils.getQueryParamIgnoreCase(uri, "name");
		if (!TextUtils.isEmpty((CharSequence)name)) {
			try {
				name = URLDecoder.decode(name, "UTF-8");
			}
			catch (UnsupportedEncodingException | IllegalArgumentException ex) {
				AppLogger.log("im", (String)null, StringUtils2.concat(new String[] { "NavToProfileUtil", "decode name error, ", ex.getMessage() }));
			}
		}
		final Bundle profileBundle = buildProfileBundle(uri);
		profileBundle.putInt("fr_source", n);
		if (!TextUtils.isEmpty((CharSequence)s)) {
			profileBundle.putString("fr_source_title", s);
		}
		if (!TextUtils.isEmpty((CharSequence)phone)) {
			ContactInterface.getInstance().openUserProfileByPhone(activity, phone, name, profileBundle);
			return;
		}
		// Reached only when the phone parameter is empty; the profile bundle built above goes
		// unused.
		ActivityUtils2.showToastRes(2131769882);
	}

	private static long parseUid(final String s) {
		try {
			// Decodes the URL-encoded media id and uses its sequence as the uid. Any exception,
			// including one raised by a null media-id object, is logged and returns 0.
			return MediaIdManager.transferToMediaIdObj(URLDecoder.decode(s, "UTF-8")).getSequence();
		}
		catch (Exception ex) {
			AppLogger.log("im", (String)null, StringUtils2.concat(new String[] { "NavToProfileUtil", " get uid error, ", ex.getMessage() }));
			return 0L;
		}
	}

	private static Bundle buildProfileBundle(final Uri uri) {
		final Bundle bundle = new Bundle();
		// The org id comes from orgId or corpId through UrlUtils.parseOrgId. Only a positive value
		// is stored, so org_id is absent otherwise.
		final long orgId = parseOrgId(uri);
		if (orgId > 0L) {
			bundle.putLong("org_id", orgId);
		}
		bundle.putBoolean("onlySpecificOrg", isOnlySpecificOrg(uri));
		// Boolean.parseBoolean gives true only for "true" in any letter case; a missing parameter
		// or any other value gives false.
		bundle.putBoolean("hideActionBarIfStranger", Boolean.parseBoolean(UrlUtils.getQueryParamIgnoreCase(uri, "hideActionBarIfStranger")));
		bundle.putBoolean("hideRightBarButtonIfStranger", Boolean.parseBoolean(UrlUtils.getQueryParamIgnoreCase(uri, "hideRightBarButtonIfStranger")));
		bundle.putBoolean("hideKanKanIfStranger", Boolean.parseBoolean(UrlUtils.getQueryParamIgnoreCase(uri, "hideKanKanIfStranger")));
		return bundle;
	}

	private static long parseOrgId(final Uri uri) {
		return UrlUtils.parseOrgId(UrlUtils.getQueryParamIgnoreCase(uri, "orgId"), UrlUtils.getQueryParamIgnoreCase(uri, "corpId"));
	}

	private static boolean isOnlySpecificOrg(final Uri uri) {
		// Only exactly 1 turns this on; 2, 0 or a value that cannot be parsed gives false.
		return NumberUtils.parseInt(UrlUtils.getQueryParamIgnoreCase(uri, "onlySpecificOrg"), 0) == 1;
	}
}
