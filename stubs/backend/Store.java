// Stand-in for the app's backend, which can't be had here: the in-memory state that
// StandInServer computes every reply from (accounts, tokens, codes, friends, bills, red packets,
// uploads, ad applications, paper records). Guarded by the Store's own lock.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps accounts, login tokens, one-time codes, friend requests, bills, red packets, ad
 * applications and uploaded files in memory, and numbers every record from one shared counter.
 * Account lookups scan the whole list, and newAccount redraws random invite codes and wallet
 * addresses until no other account holds them, then starts its mining clock at the creation time.
 * Codes are keyed by the trimmed, lower-cased phone or email, so issuing again replaces the
 * earlier code, and a code succeeds only once. newToken drops the account's earlier tokens, so
 * each account holds at most one. mine moves minedAt forward in whole intervals and still uses up
 * an interval when the waiting limit is reached; with a 5-minute interval and 12 minutes elapsed,
 * two diamonds come due and minedAt advances 10 minutes. Only nextId synchronizes, so every other
 * method relies on its caller for locking.
 */
public class Store {

    public static class Account {
        public long id;
        public String phone = "";
        public String email = "";
        public String password;
        public String nickname = "";
        public String inviteCode;
        public Long inviterId;
        public String walletAddress;
        public BigDecimal balance = BigDecimal.ZERO;
        public BigDecimal integration = BigDecimal.ZERO;
        public String payPassword;
        /** 0 none, 1 submitted (under review), 2 verified. */
        public int realNameState;
        public String realName, idCard, idCardFront, idCardBack, handHeldIdCard;
        public String sex = "", hobby = "", address = "", colour = "", headPortrait = "";
        public String rongCloudToken;
        public String deviceCode = "";
        public final Set<Long> friends = new LinkedHashSet<>();
        public final Set<String> appliedPhases = new LinkedHashSet<>();
        public final Map<Integer, PaperRecord> papers = new LinkedHashMap<>();
        public final List<Diamond> diamonds = new ArrayList<>();
        /** Time the last diamond was mined (ms); the next one is due one interval later. */
        public long minedAt;
        public long createdAt;

        public String uid() {
            return String.valueOf(id);
        }
    }

    public static class Code {
        public String value;
        public boolean used;
    }

    public static class PaperRecord {
        public long id;
        public int paperId;
        /** 0 not started, 1 answering, 2 done. */
        public int status;
        public int grade;
        public BigDecimal reward = BigDecimal.ZERO;
        public long createTime, updateTime;
    }

    public static class Diamond {
        public long id;
        public BigDecimal amount;
        public String status = "WAITING";
        public long createTime;
    }

    public static class FriendRequest {
        public long id;
        public long senderId, receiverId;
        /** 0 waiting, 1 accepted, 2 refused. */
        public int status;
        public long createTime;
    }

    public static class Bill {
        public long id;
        public long accountId;
        /** -1 out of the account, 1 into it. */
        public int type;
        public BigDecimal amount;
        public String address = "";
        public String remark = "";
        public long addTime;
    }

    public static class RedPacket {
        public long id;
        public long senderId;
        public String targetId = "";
        public String remark = "";
        public BigDecimal amount;
        public int count;
        public BigDecimal left;
        public final Map<Long, BigDecimal> received = new LinkedHashMap<>();
        public long createTime;
    }

    public static class AdApplication {
        public long id;
        public long accountId;
        public long strategyId;
        public String organization, name, account, payModel, title, url, payUrl, pathUrl;
        /** 0 under review, 2 refused; approved ones carry startTime/endTime instead (see status()). */
        public int review;
        public String reason = "";
        public long startTime, endTime;
        public long createTime;

        /** 0 review, 1 approved and waiting, 2 refused, 3 showing, 4 ended. */
        public int status(long now) {
            if (review != 1) return review;
            if (now < startTime) return 1;
            return now < endTime ? 3 : 4;
        }
    }

    public static class StoredFile {
        public final byte[] bytes;
        public final String type;

        StoredFile(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    final List<Account> accounts = new ArrayList<>();
    final Map<String, Account> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final List<FriendRequest> friendRequests = new ArrayList<>();
    final List<Bill> bills = new ArrayList<>();
    final Map<Long, RedPacket> redPackets = new LinkedHashMap<>();
    final List<AdApplication> ads = new ArrayList<>();
    final Map<String, StoredFile> files = new HashMap<>();
    private long seq = 1000;
    private final SecureRandom random = new SecureRandom();

    synchronized long nextId() {
        return ++seq;
    }

    Account byLogin(String phoneOrEmail) {
        if (phoneOrEmail == null || phoneOrEmail.isEmpty()) return null;
        for (Account a : accounts) {
            if (phoneOrEmail.equals(a.phone) || phoneOrEmail.equalsIgnoreCase(a.email)) return a;
        }
        return null;
    }

    Account byId(long id) {
        for (Account a : accounts) if (a.id == id) return a;
        return null;
    }

    Account byUid(String uid) {
        try {
            return uid == null ? null : byId(Long.parseLong(uid.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    Account byInviteCode(String code) {
        for (Account a : accounts) if (a.inviteCode.equalsIgnoreCase(code)) return a;
        return null;
    }

    Account byAddress(String address) {
        for (Account a : accounts) if (a.walletAddress.equals(address)) return a;
        return null;
    }

    Account newAccount(String phone, String email, String password, String nickname, Account inviter) {
        Account a = new Account();
        a.id = nextId();
        a.phone = phone == null ? "" : phone;
        a.email = email == null ? "" : email;
        a.password = password;
        a.nickname = nickname == null || nickname.isEmpty() ? (a.phone.isEmpty() ? a.email : a.phone) : nickname;
        a.inviterId = inviter == null ? null : inviter.id;
        do {
            a.inviteCode = randomText("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        } while (byInviteCode(a.inviteCode) != null);
        do {
            a.walletAddress = "CNS" + randomText("0123456789abcdef", 32);
        } while (byAddress(a.walletAddress) != null);
        a.rongCloudToken = a.uid() + ":" + randomText("0123456789abcdef", 40);
        a.createdAt = System.currentTimeMillis();
        a.minedAt = a.createdAt;
        accounts.add(a);
        return a;
    }

    int inviteCount(Account a) {
        int n = 0;
        for (Account b : accounts) if (b.inviterId != null && b.inviterId == a.id) n++;
        return n;
    }

    /** Issues a random 6-digit code for a phone or email, replacing an earlier one. */
    String issueCode(String target) {
        Code c = new Code();
        c.value = randomText("0123456789", 6);
        codes.put(key(target), c);
        return c.value;
    }

    /** Uses the code issued to target: true once for the right code, false for a wrong or used one. */
    boolean useCode(String target, String value) {
        Code c = codes.get(key(target));
        if (c == null || c.used || value == null || !c.value.equals(value.trim())) return false;
        c.used = true;
        return true;
    }

    String lastCode(String target) {
        Code c = codes.get(key(target));
        return c == null ? null : c.value;
    }

    private static String key(String target) {
        return target == null ? "" : target.trim().toLowerCase();
    }

    String newToken(Account a) {
        tokens.values().remove(a);
        String t = randomText("0123456789abcdef", 32);
        tokens.put(t, a);
        return t;
    }

    Bill addBill(Account a, int type, BigDecimal amount, String address, String remark) {
        Bill b = new Bill();
        b.id = nextId();
        b.accountId = a.id;
        b.type = type;
        b.amount = amount;
        b.address = address == null ? "" : address;
        b.remark = remark == null ? "" : remark;
        b.addTime = System.currentTimeMillis();
        bills.add(b);
        return b;
    }

    List<Bill> billsOf(Account a) {
        List<Bill> out = new ArrayList<>();
        for (int i = bills.size() - 1; i >= 0; i--) if (bills.get(i).accountId == a.id) out.add(bills.get(i));
        return out;
    }

    /** Mines the diamonds that came due since minedAt, up to the waiting limit. */
    void mine(Account a, Content.Mining m, int calculation, long now) {
        long interval = Math.max(1, m.intervalMinutes) * 60000L;
        while (a.minedAt + interval <= now) {
            a.minedAt += interval;
            if (waiting(a) >= m.maxWaiting) continue;
            Diamond d = new Diamond();
            d.id = nextId();
            d.amount = BigDecimal.valueOf(m.perCalculation).multiply(BigDecimal.valueOf(calculation)).setScale(4, RoundingMode.HALF_UP);
            d.createTime = a.minedAt;
            a.diamonds.add(d);
        }
    }

    private int waiting(Account a) {
        int n = 0;
        for (Diamond d : a.diamonds) if ("WAITING".equals(d.status)) n++;
        return n;
    }

    String randomText(String alphabet, int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return sb.toString();
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }
}
