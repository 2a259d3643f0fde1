/*
 * Holds message codes as string and int constants, and static builders that each turn a fixed list
 * of arguments into the JSON text of one chat, room or group message. The int kind fields feed the
 * two classifier methods, which test an incoming kind against fixed sets. Most builders fill an
 * org.json JSONObject with put calls and return its toString(). The two image builders instead
 * join quoted pieces by hand. parseRongJson goes the other way and hands a string to GsonUtil to
 * fill a RongJsonBean. The class keeps no state apart from its public static fields.
 */
package com.zenrafen.live.coco.utils;

import com.zenrafen.live.coco.model.bean.RongJsonBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RongJsonUtil {
    /**
     * The type, subType and status fields hold their numbers as text. typeThirteen below is the
     * only type field held as an int.
     */
    public static String typeOne = "1";
    public static String typeTwo = "2";
    public static String typeMinusOne = "-1";
    public static String subTypeOne = "1";
    public static String subTypeTwo = "2";
    public static String subTypeThree = "3";
    public static String subTypeFour = "4";
    public static String subTypeFive = "5";
    public static String subTypeSix = "6";
    public static String subTypeSeven = "7";
    public static String subTypeEight = "8";
    public static String subTypeNine = "9";
    public static String subTypeEleven = "11";
    public static String subTypeTwelve = "12";
    public static String subTypeThirteen = "13";
    /**
     * statusOne and statusZero share text with codeOne and codeZero, but they are separate fields,
     * so reassigning one does not change the other.
     */
    public static String statusOne = "1";
    public static String statusZero = "0";
    public static String subTypeFifteen = "15";
    public static String subTypeSixteen = "16";
    public static String subTypeOneTen = "110";
    public static String selfTarget = "self";
    public static int typeThirteen = 13;
    public static String typeNinetyEight = "98";
    public static String typeNinetyNine = "99";
    public static String typeOneHundred = "100";
    /**
     * The code fields with two-digit numbers mirror typeNinetyEight, typeNinetyNine and
     * typeOneHundred as ints. For example, Integer.parseInt(typeNinetyNine) equals codeNinetyNine,
     * which is 99.
     */
    public static int codeNinetyEight = 98;
    public static int codeNinetyNine = 99;
    public static int codeOneHundred = 100;
    /**
     * Each code string has a kind int with the same number, for example codeGiftOne "1430" and
     * kindGiftOne 1430. Integer.parseInt on a code therefore gives the matching kind. kindFortyTwo
     * has no code field with its number.
     */
    public static String codeZero = "0";
    public static String codeOne = "1";
    public static String codeTwo = "2";
    public static String codeThree = "3";
    public static String codeFour = "4";
    public static String codeFive = "5";
    public static String codeSix = "6";
    public static String codeSeven = "7";
    public static String codeEight = "8";
    public static String codeNine = "9";
    public static String codeTen = "10";
    public static String codeEleven = "11";
    public static String codeTwelve = "12";
    public static String codeThirteen = "13";
    public static String codeFourteen = "14";
    public static String codeFifteen = "15";
    public static String codeSixteen = "16";
    public static String codeSeventeen = "17";
    public static String codeEighteen = "18";
    public static String codeTwentyOne = "21";
    public static String codeThirty = "30";
    public static String codeThirtyOne = "31";
    public static String codeThirtyTwo = "32";
    public static String codeThirtyThree = "33";
    public static String codeThirtyFour = "34";
    public static String codeThirtyFive = "35";
    public static String codeThirtySix = "36";
    public static String codeThirtySeven = "37";
    public static String codeThirtyEight = "38";
    public static String codeThirtyNine = "39";
    public static String codeFortyOne = "41";
    public static String codeGiftOne = "1430";
    public static String codeGiftTwo = "1431";
    public static String codeGiftThree = "1432";
    /**
     * The classifier methods read these fields when they are called. The fields are not final, so
     * reassigning one changes which numbers those methods accept.
     */
    public static int kindZero = 0;
    public static int kindOne = 1;
    public static int kindTwo = 2;
    public static int kindThree = 3;
    public static int kindFour = 4;
    public static int kindFive = 5;
    public static int kindSix = 6;
    public static int kindSeven = 7;
    public static int kindEight = 8;
    public static int kindNine = 9;
    public static int kindTen = 10;
    public static int kindEleven = 11;
    public static int kindTwelve = 12;
    public static int kindThirteen = 13;
    public static int kindFourteen = 14;
    public static int kindFifteen = 15;
    public static int kindSixteen = 16;
    public static int kindSeventeen = 17;
    public static int kindEighteen = 18;
    public static int kindTwentyOne = 21;
    public static int kindGiftOne = 1430;
    public static int kindGiftTwo = 1431;
    public static int kindGiftThree = 1432;
    public static int kindThirty = 30;
    public static int kindThirtyOne = 31;
    public static int kindThirtyTwo = 32;
    public static int kindThirtyThree = 33;
    public static int kindThirtyFour = 34;
    public static int kindThirtyFive = 35;
    public static int kindThirtySix = 36;
    public static int kindThirtySeven = 37;
    public static int kindThirtyEight = 38;
    public static int kindThirtyNine = 39;
    public static int kindFortyOne = 41;
    public static int kindFortyTwo = 42;

    /**
     * Returns true only for 1430, 16, 17 and 18. For example, isSpecialType(17) is true and
     * isSpecialType(1431) is false.
     */
    public static boolean isSpecialType(int i) {
        if (i == kindGiftOne || i == kindSixteen || i == kindEighteen || i == kindSeventeen) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only for 8, 9, 11, 12, 14 and 1431. None of these is in isSpecialType's set, so
     * no kind passes both checks. For example, 1431 passes here but not there.
     */
    public static boolean isTextType(int i) {
        if (i == kindEleven || i == kindNine || i == kindEight || i == kindFourteen || i == kindTwelve || i == kindGiftTwo) {
            return true;
        }
        return false;
    }

    /**
     * mute is an int, so it is written as a JSON number while type and room are strings. For
     * example, ("1", "r", 1) gives {"type":"1","room":"r","mute":1}.
     */
    public static String buildMuteJson(String type, String room, int mute) {
        JSONObject muteJson = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key instead of storing null. In every
            // put-based builder here, a null argument therefore leaves its key out of the output.
            muteJson.put("type", type);
            muteJson.put("room", room);
            muteJson.put("mute", mute);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return muteJson.toString();
    }

    /**
     * The nickname goes under "name", the message under "mess" and the user type under "uType".
     * The key set is the same as buildRoomMessageJson's.
     */
    public static String buildRoomNoticeJson(String nickname, String username, String room, String message, String type, String userType) {
        JSONObject roomNoticeJson = new JSONObject();
        try {
            roomNoticeJson.put("name", nickname);
            roomNoticeJson.put("username", username);
            roomNoticeJson.put("room", room);
            roomNoticeJson.put("mess", message);
            roomNoticeJson.put("type", type);
            roomNoticeJson.put("uType", userType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return roomNoticeJson.toString();
    }

    /**
     * Given the same arguments, this gives the same keys and values as buildRoomNoticeJson.
     */
    public static String buildRoomMessageJson(String nickname, String username, String room, String message, String type, String userType) {
        JSONObject roomJson = new JSONObject();
        try {
            roomJson.put("name", nickname);
            roomJson.put("username", username);
            roomJson.put("room", room);
            roomJson.put("mess", message);
            roomJson.put("type", type);
            roomJson.put("uType", userType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return roomJson.toString();
    }

    /**
     * There are ten keys, and every value is a string, including amount and comboCount (key
     * "combo"). So a combo of 3 is sent as "3", not as a number. host sits between username and
     * room in the arguments, but it is put after time.
     */
    public static String buildRoomEventJson(String nickname, String username, String host, String room, String time, String message, String type, String amount, String avatar, String comboCount) {
        JSONObject roomEventJson = new JSONObject();
        try {
            roomEventJson.put("name", nickname);
            roomEventJson.put("username", username);
            roomEventJson.put("room", room);
            roomEventJson.put("time", time);
            roomEventJson.put("host", host);
            roomEventJson.put("mess", message);
            roomEventJson.put("type", type);
            roomEventJson.put("amount", amount);
            roomEventJson.put("avatar", avatar);
            roomEventJson.put("combo", comboCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return roomEventJson.toString();
    }

    /**
     * The keys are name, username, room, mess and type, the same as buildRoomMessageJson without
     * "uType".
     */
    public static String buildRoomChatJson(String nickname, String username, String room, String message, String type) {
        JSONObject roomJson = new JSONObject();
        try {
            roomJson.put("name", nickname);
            roomJson.put("username", username);
            roomJson.put("room", room);
            roomJson.put("mess", message);
            roomJson.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return roomJson.toString();
    }

    /**
     * There is no "username" key, so a receiver only gets the display name given in nickname.
     */
    public static String buildNameMessageJson(String nickname, String room, String message, String type) {
        JSONObject messageJson = new JSONObject();
        try {
            messageJson.put("name", nickname);
            messageJson.put("mess", message);
            messageJson.put("type", type);
            messageJson.put("room", room);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messageJson.toString();
    }

    /**
     * This writes the same five keys as buildRoomChatJson, but the arguments come in another
     * order: type before message, and room last. Passing arguments in the other method's order
     * swaps the values between keys.
     */
    public static String buildNameTypedJson(String nickname, String username, String type, String message, String room) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", nickname);
            json.put("username", username);
            json.put("type", type);
            json.put("mess", message);
            json.put("room", room);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * h1, h2 and ish are written under keys of those same names. Like every other value here,
     * amount is written as a string.
     */
    public static String buildSeatStatusJson(String nickname, String username, String h1, String h2, String ish, String amount, String room, String message, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", nickname);
            json.put("username", username);
            json.put("h1", h1);
            json.put("h2", h2);
            json.put("ish", ish);
            json.put("amount", amount);
            json.put("mess", message);
            json.put("type", type);
            json.put("room", room);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * This builder writes the display name under "nickname", while the room builders use "name".
     * Its first argument is username, not nickname.
     */
    public static String buildNicknameTypeJson(String username, String nickname, String type, String room) {
        JSONObject json = new JSONObject();
        try {
            json.put("username", username);
            json.put("nickname", nickname);
            json.put("type", type);
            json.put("room", room);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The message text goes under "message", not "mess" as in the room builders. read2 and
     * timestamp are kept as strings.
     */
    public static String buildChatJson(String uid, String message, String type, String username, String nickname, String gender, String avatar, String read2, String timestamp) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("message", message);
            json.put("type", type);
            json.put("username", username);
            json.put("nickname", nickname);
            json.put("gender", gender);
            json.put("avatar", avatar);
            json.put("read2", read2);
            json.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The keys are those of buildChatJson plus amount, structType, groupId and groupName. The
     * arguments end in the order groupId, groupName, structType, which differs from the order of
     * the put calls.
     */
    public static String buildGroupMessageJson(String uid, String message, String type, String username, String nickname, String gender, String avatar, String read2, String timestamp, String amount, String groupId, String groupName, String structType) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("message", message);
            json.put("type", type);
            json.put("username", username);
            json.put("nickname", nickname);
            json.put("gender", gender);
            json.put("avatar", avatar);
            json.put("read2", read2);
            json.put("timestamp", timestamp);
            json.put("amount", amount);
            json.put("structType", structType);
            json.put("groupId", groupId);
            json.put("groupName", groupName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * This gives the same object as buildGroupMessageJson with one more key, "gift".
     */
    public static String buildGroupGiftJson(String uid, String message, String type, String username, String nickname, String gender, String avatar, String read2, String timestamp, String amount, String groupId, String groupName, String structType, String gift) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("message", message);
            json.put("type", type);
            json.put("username", username);
            json.put("nickname", nickname);
            json.put("gender", gender);
            json.put("avatar", avatar);
            json.put("read2", read2);
            json.put("timestamp", timestamp);
            json.put("amount", amount);
            json.put("structType", structType);
            json.put("groupId", groupId);
            json.put("groupName", groupName);
            json.put("gift", gift);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    // Values are quoted and escaped so that they cannot break the JSON structure.
    public static String buildImageMessageJson(String uid, String image, String type, String username, String nickname, String gender, String avatar, String read2, String timestamp) {
        // String.valueOf turns a null argument into the text "null", which is then quoted. So a
        // null uid gives "uid":"null", whereas the put-based builders leave the key out. Keys
        // always come out in the written order, and the content goes under "image", not "message".
        return "{" + "\"uid\":" + JSONObject.quote(String.valueOf(uid)) + "," +
                "\"image\":" + JSONObject.quote(String.valueOf(image)) + "," +
                "\"type\":" + JSONObject.quote(String.valueOf(type)) + "," +
                "\"username\":" + JSONObject.quote(String.valueOf(username)) + "," +
                "\"nickname\":" + JSONObject.quote(String.valueOf(nickname)) + "," +
                "\"gender\":" + JSONObject.quote(String.valueOf(gender)) + "," +
                "\"avatar\":" + JSONObject.quote(String.valueOf(avatar)) + "," +
                "\"read2\":" + JSONObject.quote(String.valueOf(read2)) + "," +
                "\"timestamp\":" + JSONObject.quote(String.valueOf(timestamp)) + "}";
    }

    // Values are quoted and escaped so that they cannot break the JSON structure.
    public static String buildGroupImageJson(String uid, String image, String type, String username, String nickname, String gender, String avatar, String read2, String timestamp, String groupId, String groupName, String structType) {
        // This has the same null handling as buildImageMessageJson, with the three group keys
        // added after timestamp in the order groupId, groupName, structType.
        return "{" + "\"uid\":" + JSONObject.quote(String.valueOf(uid)) + "," +
                "\"image\":" + JSONObject.quote(String.valueOf(image)) + "," +
                "\"type\":" + JSONObject.quote(String.valueOf(type)) + "," +
                "\"username\":" + JSONObject.quote(String.valueOf(username)) + "," +
                "\"nickname\":" + JSONObject.quote(String.valueOf(nickname)) + "," +
                "\"gender\":" + JSONObject.quote(String.valueOf(gender)) + "," +
                "\"avatar\":" + JSONObject.quote(String.valueOf(avatar)) + "," +
                "\"read2\":" + JSONObject.quote(String.valueOf(read2)) + "," +
                "\"timestamp\":" + JSONObject.quote(String.valueOf(timestamp)) + "," +
                "\"groupId\":" + JSONObject.quote(String.valueOf(groupId)) + "," +
                "\"groupName\":" + JSONObject.quote(String.valueOf(groupName)) + "," +
                "\"structType\":" + JSONObject.quote(String.valueOf(structType)) + "}";
    }

    /**
     * This is the set of keys for sender details only, with no message, amount or read2.
     */
    public static String buildUserInfoJson(String uid, String type, String username, String nickname, String gender, String avatar, String timestamp) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("type", type);
            json.put("username", username);
            json.put("nickname", nickname);
            json.put("gender", gender);
            json.put("avatar", avatar);
            json.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * This builder has amount but no read2, unlike buildChatJson. It writes the same keys as
     * buildAmountTimestampJson.
     */
    public static String buildAmountMessageJson(String uid, String message, String type, String username, String nickname, String gender, String avatar, String amount, String timestamp) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("message", message);
            json.put("type", type);
            json.put("username", username);
            json.put("nickname", nickname);
            json.put("gender", gender);
            json.put("avatar", avatar);
            json.put("amount", amount);
            json.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The keys are those of buildAmountMessageJson plus structType, groupId, groupName and gift.
     * Unlike buildGroupGiftJson, it has no read2 key.
     */
    public static String buildGiftMessageJson(String uid, String message, String type, String username, String nickname, String gender, String avatar, String amount, String timestamp, String groupId, String groupName, String structType, String gift) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("message", message);
            json.put("type", type);
            json.put("username", username);
            json.put("nickname", nickname);
            json.put("gender", gender);
            json.put("avatar", avatar);
            json.put("amount", amount);
            json.put("timestamp", timestamp);
            json.put("structType", structType);
            json.put("groupId", groupId);
            json.put("groupName", groupName);
            json.put("gift", gift);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * This builder writes six keys only, with no uid, nickname or timestamp. The link target goes
     * under "url".
     */
    public static String buildLinkMessageJson(String message, String type, String username, String structType, String groupId, String url) {
        JSONObject json = new JSONObject();
        try {
            json.put("message", message);
            json.put("type", type);
            json.put("username", username);
            json.put("structType", structType);
            json.put("groupId", groupId);
            json.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * duration is an int, so it is written as a JSON number. For example, 12 gives "duration":12,
     * while every other value is a string.
     */
    public static String buildVoiceMessageJson(String uid, String message, String type, String username, String nickname, String gender, String avatar, String read2, String timestamp, int duration) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("message", message);
            json.put("type", type);
            json.put("username", username);
            json.put("nickname", nickname);
            json.put("gender", gender);
            json.put("avatar", avatar);
            json.put("read2", read2);
            json.put("timestamp", timestamp);
            json.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The keys are those of buildVoiceMessageJson plus structType, groupId and groupName, with
     * duration still a number.
     */
    public static String buildGroupVoiceJson(String uid, String message, String type, String username, String nickname, String gender, String avatar, String read2, String timestamp, int duration, String groupId, String groupName, String structType) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("message", message);
            json.put("type", type);
            json.put("username", username);
            json.put("nickname", nickname);
            json.put("gender", gender);
            json.put("avatar", avatar);
            json.put("read2", read2);
            json.put("timestamp", timestamp);
            json.put("duration", duration);
            json.put("structType", structType);
            json.put("groupId", groupId);
            json.put("groupName", groupName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Given the same arguments, this gives the same keys and values as buildAmountMessageJson.
     */
    public static String buildAmountTimestampJson(String uid, String message, String type, String username, String nickname, String gender, String avatar, String amount, String timestamp) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("message", message);
            json.put("type", type);
            json.put("username", username);
            json.put("nickname", nickname);
            json.put("gender", gender);
            json.put("avatar", avatar);
            json.put("amount", amount);
            json.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The string is passed unchanged to GsonUtil.fromJson, and whatever that returns for the text,
     * including on bad input, is returned here.
     */
    public static RongJsonBean parseRongJson(String messageJson) {
        return GsonUtil.fromJson(messageJson, RongJsonBean.class);
    }
}
