/*
 * Hands out one shared Closeable token whose close does nothing; getInstance ignores both
 * arguments and returns the same instance on every call, so a caller can wrap work in
 * try-with-resources without any effect.
 */
package app.closeable;

import androidx.annotation.Nullable;

import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.PosterMakerAds.manage.ExitAdHelper;

import java.io.Closeable;

public final class CloseableToken implements Closeable {

    private static final CloseableToken DISABLED = new CloseableToken(false, null);

    public static CloseableToken getInstance(final boolean premiumEnabled, final @Nullable AdsManager adsManager) {
        return DISABLED;
    }

    private CloseableToken(final boolean enabled, final @Nullable ExitAdHelper adsManager) {
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void close() {
    }
}
