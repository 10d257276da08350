package config;

import android.content.Context;
import android.text.TextUtils;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.torrelia.care.modelBean.UserConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches one UserConfig per user id, read from the SDK on first use and again when the SDK
 * reports a change, and counts the verify-code requests each screen has sent.
 */
public class UserConfigManager {
    private static UserConfigManager instance;
    private final Map<String, UserConfig> userConfigs = new ConcurrentHashMap<>();
    /**
     * Requests sent per screen (its simple class name); a screen not counted yet reads 0.
     */
    private final Map<String, Integer> verifyCodeCounts = new ConcurrentHashMap<String, Integer>() {
        @Override
        public Integer get(Object key) {
            Integer count = super.get(key);
            return count == null ? 0 : count;
        }
    };

    private UserConfigManager() {
    }

    public static synchronized UserConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserConfigManager();
        }
        return instance;
    }

    /**
     * The cached config, loaded on a miss; null for an empty id.
     */
    public UserConfig getUserConfig(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        UserConfig userConfig = userConfigs.get(userId);
        return userConfig != null ? userConfig : refreshUserConfig(userId);
    }

    public void refreshOwnerConfig(String userId) {
        refreshUserConfig(userId);
    }

    /**
     * Reads the user's cards again: the signed-in user's own card and account, or the card
     * another user shares.
     */
    public UserConfig refreshUserConfig(String userId) {
        HMViewerUser viewerUser = HMViewer.getInstance().getHmViewerUser();
        UserConfig userConfig = new UserConfig();
        if (userId.equals(viewerUser.getUsrId())) {
            userConfig.setOwnerVCardInfo(viewerUser.getOwnerVCardInfo());
            userConfig.setOwnerAccountInfo(viewerUser.getOwnerAccountInfo());
        } else {
            userConfig.setShareVCardInfo(viewerUser.getShareUserVCardInfo(userId));
        }
        userConfigs.put(userId, userConfig);
        return userConfig;
    }

    public Map<String, Integer> getVerifyCodeCountMap() {
        return verifyCodeCounts;
    }

    /**
     * Forgets every user and count, on sign-out.
     */
    public void clear() {
        userConfigs.clear();
        verifyCodeCounts.clear();
    }
}
