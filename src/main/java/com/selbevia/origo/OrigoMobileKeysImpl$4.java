package com.selbevia.origo;

import com.assaabloy.mobilekeys.api.ProgressType;
import com.selbevia.origo.api.OrigoMobileKeys;
import com.selbevia.origo.provisioning.OrigoProvisioning;

// Ordinal lookup tables for the enum switches in OrigoMobileKeysImpl.
final class OrigoMobileKeysImpl$4 {
    static final int[] $SwitchMap$com$hid$origo$provisioning$OrigoProvisioning$SetupStatus;
    private static int mixState;
    static final int[] $SwitchMap$com$hid$origo$api$OrigoMobileKeys$Target;
    private static int mixCounter;
    static final int[] $SwitchMap$com$assaabloy$mobilekeys$api$ProgressType;

    static {
        OrigoMobileKeysImpl$4.mixCounter = 1;
        $SwitchMap$com$hid$origo$provisioning$OrigoProvisioning$SetupStatus = new int[OrigoProvisioning.SetupStatus.values().length];
        l1: {
            try {
                $SwitchMap$com$hid$origo$provisioning$OrigoProvisioning$SetupStatus[OrigoProvisioning.SetupStatus.WALLET_READY_TO_USE.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
                break l1;
            }
            OrigoMobileKeysImpl$4.mixState = (-2 - ~(OrigoMobileKeysImpl$4.mixCounter + 20)) % 128;
        }
        l2: {
            try {
                $SwitchMap$com$hid$origo$provisioning$OrigoProvisioning$SetupStatus[OrigoProvisioning.SetupStatus.TAP_AND_PAY_NO_ACTIVE_WALLET.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
                break l2;
            }
            int counter = OrigoMobileKeysImpl$4.mixCounter;
            OrigoMobileKeysImpl$4.mixState = ((counter ^ 0x6d) + ((counter & 0x6d) << 1)) % 128;
        }
        $SwitchMap$com$hid$origo$api$OrigoMobileKeys$Target = new int[OrigoMobileKeys.Target.values().length];
        l3: {
            try {
                $SwitchMap$com$hid$origo$api$OrigoMobileKeys$Target[OrigoMobileKeys.Target.DEFAULT.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
                break l3;
            }
            int state = OrigoMobileKeysImpl$4.mixState;
            OrigoMobileKeysImpl$4.mixCounter = ((state & 0x1c) + (state | 0x1c) - 1) % 128;
        }
        l4: {
            try {
                $SwitchMap$com$hid$origo$api$OrigoMobileKeys$Target[OrigoMobileKeys.Target.SEOS_SDK.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
                break l4;
            }
            OrigoMobileKeysImpl$4.mixCounter = (OrigoMobileKeysImpl$4.mixState + 15) % 128;
        }
        l5: {
            try {
                $SwitchMap$com$hid$origo$api$OrigoMobileKeys$Target[OrigoMobileKeys.Target.GOOGLE_WALLET.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
                break l5;
            }
            int state = OrigoMobileKeysImpl$4.mixState;
            int masked = state & 0x2b;
            int merged = state | 0x2b;
            OrigoMobileKeysImpl$4.mixCounter = ((masked & merged) + (merged | masked)) % 128;
        }
        l6: {
            try {
                $SwitchMap$com$hid$origo$api$OrigoMobileKeys$Target[OrigoMobileKeys.Target.OIP.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
                break l6;
            }
            int shifted = OrigoMobileKeysImpl$4.mixCounter + 72;
            OrigoMobileKeysImpl$4.mixState = (~shifted + (shifted << 1)) % 128;
        }
        $SwitchMap$com$assaabloy$mobilekeys$api$ProgressType = new int[ProgressType.values().length];
        l7: {
            try {
                $SwitchMap$com$assaabloy$mobilekeys$api$ProgressType[ProgressType.MOBILE_KEY_ISSUE.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
                break l7;
            }
            int counter = OrigoMobileKeysImpl$4.mixCounter;
            int xored = counter ^ 0x75;
            OrigoMobileKeysImpl$4.mixState = (((counter & 0x75 | xored) << 1) - ~-xored - 1) % 128;
        }
        l8: {
            try {
                $SwitchMap$com$assaabloy$mobilekeys$api$ProgressType[ProgressType.MOBILE_KEY_REVOKE.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
                break l8;
            }
            OrigoMobileKeysImpl$4.mixCounter = (OrigoMobileKeysImpl$4.mixState + 105) % 128;
        }
        l9: {
            try {
                $SwitchMap$com$assaabloy$mobilekeys$api$ProgressType[ProgressType.MOBILE_KEY_UPDATE.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
                break l9;
            }
            int state = OrigoMobileKeysImpl$4.mixState;
            int doubled = (state ^ 0x29 | state & 0x29) << 1;
            int negated = -(~state & 0x29 | state & ~0x29);
            OrigoMobileKeysImpl$4.mixCounter = ((doubled & negated) + (negated | doubled)) % 128;
        }
        l10: {
            try {
                $SwitchMap$com$assaabloy$mobilekeys$api$ProgressType[ProgressType.ENDPOINT_TEARDOWN.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
                break l10;
            }
            int state = OrigoMobileKeysImpl$4.mixState;
            OrigoMobileKeysImpl$4.mixCounter = (((state ^ 0x5f | state & 0x5f) << 1) - ~-(~state & 0x5f | state & ~0x5f) - 1) % 128;
        }
    }
}
