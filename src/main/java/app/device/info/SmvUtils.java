package app.device.info;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lcom/summview/smv_lib/utils/SmvUtils;", "", "()V", "Companion", "smv_lib_release"}, mv = {1, 1, 15})
public final class SmvUtils {

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getLoginCode(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return context.getSharedPreferences("mSharedPreference", Context.MODE_PRIVATE).getString("login_code", "no_code_login");
        }

        public final void saveSecret(Context context, String secret) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(secret, "secret");
            SharedPreferences.Editor editor = context.getSharedPreferences("mSharedPreference", Context.MODE_PRIVATE).edit();
            editor.putString("identity_secret", secret);
            editor.apply();
        }

        public final String getEndpointKey(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            String endpointKey = context.getSharedPreferences("mSharedPreference", Context.MODE_PRIVATE).getString("endpoint_key", "no_endpoint_key");
            Intrinsics.checkExpressionValueIsNotNull(endpointKey, "sharedPreferences.getStr\u2026T_KEY, \"no_endpoint_key\")");
            return endpointKey;
        }

        public final String getIdentityKey(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            String identityKey = context.getSharedPreferences("mSharedPreference", Context.MODE_PRIVATE).getString("identity_key", "no_identity_key");
            Intrinsics.checkExpressionValueIsNotNull(identityKey, "sharedPreferences.getStr\u2026Y_KEY, \"no_identity_key\")");
            return identityKey;
        }

        public final String getPhoneNumber(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            String value = context.getSharedPreferences("mSharedPreference", Context.MODE_PRIVATE).getString("phone_number", "no_msisdn");
            if (Intrinsics.areEqual(value, "no_msisdn")) {
                return "    ";
            }
            Intrinsics.checkExpressionValueIsNotNull(value, "value");
            return value;
        }
    }
}
