package he.chu.yang.entity;

import he.chu.yang.App;

import maoni.nuanmo.xinmyre.R;

/** The channel the app was built for, as the policy server knows it. */
public class ChannelIdConfig {

    public static String getValue() {
        return App.getContext().getString(R.string.channel);
    }
}
