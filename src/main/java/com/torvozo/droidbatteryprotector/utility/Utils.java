/*
 * Maps a battery charge level to one of a numbered series of drawable resources, and holds shared
 * string constants and a process-wide list of PendingIntent objects for other code to use. Every
 * member is static, so callers reach it through the class name and there is no setup or call order
 * to follow. The icon lookup is a pure function of its int argument and touches none of the static
 * fields. The list is the only mutable state here, and whoever adds to it decides when entries are
 * removed.
 */
package com.torvozo.droidbatteryprotector.utility;

import android.app.PendingIntent;

import com.torvozo.droidbatteryprotector.R;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * One list per loaded class, shared by every caller in the process and kept until the process
     * ends unless someone removes entries. It is a plain ArrayList with no synchronization, so
     * code that adds or removes from more than one thread must coordinate access itself. It is
     * public and non-final, so callers can also replace the whole list.
     */
    public static List<PendingIntent> mPendingIntentList = new ArrayList<>();

    /**
     * Tags for the two power states. They are compared as exact lowercase strings, so changing a
     * value breaks any stored or passed tag that still uses the old spelling.
     */
    public static final String CHARGING = "charging";
    public static final String DISCHARGING = "discharging";

    /**
     * Keys for the four reporting periods. Like the power-state tags, they are matched by exact
     * string value, so renaming one affects every place that saved or compared it.
     */
    public static final String TODAY = "today";
    public static final String WEEK = "week";
    public static final String MONTH = "month";
    public static final String YEAR = "year";

    /**
     * Key used to tag a settings-related action. The literal is the contract, so it must stay
     * identical wherever it is sent and where it is checked.
     */
    public static final String SETTING_ACTION = "setting_action";


    //------------------------------------------------------------------------------------------------------------------
    // METHODS
    //------------------------------------------------------------------------------------------------------------------

	public static int getBatteryIcon(int level)
	{
		// Every branch of the switch below assigns this variable, including the default, so the
		// compiler accepts the return without an initial value.
		int icon;

		// Each level from 0 to 99 selects the drawable with the same number, one case per value.
		// For example, level 42 yields battery_digit_blue_42 and level 7 yields
		// battery_digit_blue_7. The argument is used as given, so any scaling to a 0 to 100 range
		// must happen before the call.
		switch (level) {
			case 0 :
				icon = R.drawable.battery_digit_blue_0;
				break;
			case 1 :
				icon = R.drawable.battery_digit_blue_1;
				break;
			case 2 :
				icon = R.drawable.battery_digit_blue_2;
				break;
			case 3 :
				icon = R.drawable.battery_digit_blue_3;
				break;
			case 4 :
				icon = R.drawable.battery_digit_blue_4;
				break;
			case 5 :
				icon = R.drawable.battery_digit_blue_5;
				break;
			case 6 :
				icon = R.drawable.battery_digit_blue_6;
				break;
			case 7 :
				icon = R.drawable.battery_digit_blue_7;
				break;
			case 8 :
				icon = R.drawable.battery_digit_blue_8;
				break;
			case 9 :
				icon = R.drawable.battery_digit_blue_9;
				break;
			case 10:
				icon = R.drawable.battery_digit_blue_10;
				break;
			case 11:
				icon = R.drawable.battery_digit_blue_11;
				break;
			case 12:
				icon = R.drawable.battery_digit_blue_12;
				break;
			case 13:
				icon = R.drawable.battery_digit_blue_13;
				break;
			case 14:
				icon = R.drawable.battery_digit_blue_14;
				break;
			case 15:
				icon = R.drawable.battery_digit_blue_15;
				break;
			case 16:
				icon = R.drawable.battery_digit_blue_16;
				break;
			case 17:
				icon = R.drawable.battery_digit_blue_17;
				break;
			case 18:
				icon = R.drawable.battery_digit_blue_18;
				break;
			case 19:
				icon = R.drawable.battery_digit_blue_19;
				break;
			case 20:
				icon = R.drawable.battery_digit_blue_20;
				break;
			case 21:
				icon = R.drawable.battery_digit_blue_21;
				break;
			case 22:
				icon = R.drawable.battery_digit_blue_22;
				break;
			case 23:
				icon = R.drawable.battery_digit_blue_23;
				break;
			case 24:
				icon = R.drawable.battery_digit_blue_24;
				break;
			case 25:
				icon = R.drawable.battery_digit_blue_25;
				break;
			case 26:
				icon = R.drawable.battery_digit_blue_26;
				break;
			case 27:
				icon = R.drawable.battery_digit_blue_27;
				break;
			case 28:
				icon = R.drawable.battery_digit_blue_28;
				break;
			case 29:
				icon = R.drawable.battery_digit_blue_29;
				break;
			case 30:
				icon = R.drawable.battery_digit_blue_30;
				break;
			case 31:
				icon = R.drawable.battery_digit_blue_31;
				break;
			case 32:
				icon = R.drawable.battery_digit_blue_32;
				break;
			case 33:
				icon = R.drawable.battery_digit_blue_33;
				break;
			case 34:
				icon = R.drawable.battery_digit_blue_34;
				break;
			case 35:
				icon = R.drawable.battery_digit_blue_35;
				break;
			case 36:
				icon = R.drawable.battery_digit_blue_36;
				break;
			case 37:
				icon = R.drawable.battery_digit_blue_37;
				break;
			case 38:
				icon = R.drawable.battery_digit_blue_38;
				break;
			case 39:
				icon = R.drawable.battery_digit_blue_39;
				break;
			case 40:
				icon = R.drawable.battery_digit_blue_40;
				break;
			case 41:
				icon = R.drawable.battery_digit_blue_41;
				break;
			case 42:
				icon = R.drawable.battery_digit_blue_42;
				break;
			case 43:
				icon = R.drawable.battery_digit_blue_43;
				break;
			case 44:
				icon = R.drawable.battery_digit_blue_44;
				break;
			case 45:
				icon = R.drawable.battery_digit_blue_45;
				break;
			case 46:
				icon = R.drawable.battery_digit_blue_46;
				break;
			case 47:
				icon = R.drawable.battery_digit_blue_47;
				break;
			case 48:
				icon = R.drawable.battery_digit_blue_48;
				break;
			case 49:
				icon = R.drawable.battery_digit_blue_49;
				break;
			case 50:
				icon = R.drawable.battery_digit_blue_50;
				break;
			case 51:
				icon = R.drawable.battery_digit_blue_51;
				break;
			case 52:
				icon = R.drawable.battery_digit_blue_52;
				break;
			case 53:
				icon = R.drawable.battery_digit_blue_53;
				break;
			case 54:
				icon = R.drawable.battery_digit_blue_54;
				break;
			case 55:
				icon = R.drawable.battery_digit_blue_55;
				break;
			case 56:
				icon = R.drawable.battery_digit_blue_56;
				break;
			case 57:
				icon = R.drawable.battery_digit_blue_57;
				break;
			case 58:
				icon = R.drawable.battery_digit_blue_58;
				break;
			case 59:
				icon = R.drawable.battery_digit_blue_59;
				break;
			case 60:
				icon = R.drawable.battery_digit_blue_60;
				break;
			case 61:
				icon = R.drawable.battery_digit_blue_61;
				break;
			case 62:
				icon = R.drawable.battery_digit_blue_62;
				break;
			case 63:
				icon = R.drawable.battery_digit_blue_63;
				break;
			case 64:
				icon = R.drawable.battery_digit_blue_64;
				break;
			case 65:
				icon = R.drawable.battery_digit_blue_65;
				break;
			case 66:
				icon = R.drawable.battery_digit_blue_66;
				break;
			case 67:
				icon = R.drawable.battery_digit_blue_67;
				break;
			case 68:
				icon = R.drawable.battery_digit_blue_68;
				break;
			case 69:
				icon = R.drawable.battery_digit_blue_69;
				break;
			case 70:
				icon = R.drawable.battery_digit_blue_70;
				break;
			case 71:
				icon = R.drawable.battery_digit_blue_71;
				break;
			case 72:
				icon = R.drawable.battery_digit_blue_72;
				break;
			case 73:
				icon = R.drawable.battery_digit_blue_73;
				break;
			case 74:
				icon = R.drawable.battery_digit_blue_74;
				break;
			case 75:
				icon = R.drawable.battery_digit_blue_75;
				break;
			case 76:
				icon = R.drawable.battery_digit_blue_76;
				break;
			case 77:
				icon = R.drawable.battery_digit_blue_77;
				break;
			case 78:
				icon = R.drawable.battery_digit_blue_78;
				break;
			case 79:
				icon = R.drawable.battery_digit_blue_79;
				break;
			case 80:
				icon = R.drawable.battery_digit_blue_80;
				break;
			case 81:
				icon = R.drawable.battery_digit_blue_81;
				break;
			case 82:
				icon = R.drawable.battery_digit_blue_82;
				break;
			case 83:
				icon = R.drawable.battery_digit_blue_83;
				break;
			case 84:
				icon = R.drawable.battery_digit_blue_84;
				break;
			case 85:
				icon = R.drawable.battery_digit_blue_85;
				break;
			case 86:
				icon = R.drawable.battery_digit_blue_86;
				break;
			case 87:
				icon = R.drawable.battery_digit_blue_87;
				break;
			case 88:
				icon = R.drawable.battery_digit_blue_88;
				break;
			case 89:
				icon = R.drawable.battery_digit_blue_89;
				break;
			case 90:
				icon = R.drawable.battery_digit_blue_90;
				break;
			case 91:
				icon = R.drawable.battery_digit_blue_91;
				break;
			case 92:
				icon = R.drawable.battery_digit_blue_92;
				break;
			case 93:
				icon = R.drawable.battery_digit_blue_93;
				break;
			case 94:
				icon = R.drawable.battery_digit_blue_94;
				break;
			case 95:
				icon = R.drawable.battery_digit_blue_95;
				break;
			case 96:
				icon = R.drawable.battery_digit_blue_96;
				break;
			case 97:
				icon = R.drawable.battery_digit_blue_97;
				break;
			case 98:
				icon = R.drawable.battery_digit_blue_98;
				break;
			case 99:
				icon = R.drawable.battery_digit_blue_99;
				break;
			// Any value not listed above lands here: 100, but also negatives and anything above
			// 100. For example, -1 and 150 both return battery_digit_blue_100, so out-of-range
			// input shows the full-level icon instead of throwing.
			default :
				icon = R.drawable.battery_digit_blue_100;
				break;
		}
		// The result is a generated resource id from R.drawable, not the level itself. It has to
		// be resolved through the app's resources or passed to an API that takes a drawable id
		// before anything is shown.
		return icon;

	}

}
