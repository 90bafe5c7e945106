// Stand-in for the app's backend, which can't be had here: the content no user action creates,
// read with Gson from the one data file stubs/backend/content.json.
package backend;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Content {

    public List<Revision> revisions = new ArrayList<>();
    public List<StartPage> startPages = new ArrayList<>();
    public List<Announcement> announcements = new ArrayList<>();
    public List<Paper> papers = new ArrayList<>();
    public List<Strategy> strategies = new ArrayList<>();
    public List<PhaseDef> phases = new ArrayList<>();
    public List<AssetConfig> assetConfigs = new ArrayList<>();
    public List<Asset> assets = new ArrayList<>();
    public Calculation calculation = new Calculation();
    public Mining mining = new Mining();

    public static class Revision {
        public int id;
        public int platform;
        public String revision;
        public int versionCode;
        public String publishTime;
        public String remark;
        public String apk;
    }

    public static class StartPage {
        public long id;
        public int deviceCode;
        public String picture;
        public String color;
        public int width;
        public int height;
        public String pathUrl;
    }

    public static class Announcement {
        public long id;
        public int status;
        public String title;
        public String content;
    }

    public static class Paper {
        public int id;
        public String title;
        public int limitTime;
        public int allGrade;
        public double reward;
        public List<Question> questions = new ArrayList<>();
    }

    public static class Question {
        public long id;
        public String content;
        public String option1;
        public String option2;
        public String option3;
        public String option4;
        public String answer;
    }

    public static class Strategy {
        public long id;
        public int location;
        public int day;
        public double price;
        public boolean available;
    }

    public static class PhaseDef {
        public String name;
        public int need;
        public int calculation;
    }

    public static class AssetConfig {
        public int type;
        public String organization;
        public String name;
        public String account;
    }

    public static class Asset {
        public String name;
        public String nameCn;
        public String unit;
        public double cnyRate;
        public double usdRate;
        public double minTxFee;
        public double maxTxFee;
    }

    public static class Calculation {
        public int base;
        public int perInvite;
    }

    public static class Mining {
        public int intervalMinutes = 60;
        public double perCalculation;
        public int maxWaiting;
    }

    /**
     * Looks for content.json: the system property "standin.content" (a file), then the class path
     * (backend/content.json), then stubs/backend/content.json under the working directory or a
     * folder above the compiled classes (e.g. target/classes -> the project).
     */
    public static Content load() {
        try {
            String prop = System.getProperty("standin.content");
            if (prop != null) {
                return read(new FileInputStream(prop));
            }
            InputStream in = Content.class.getResourceAsStream("/backend/content.json");
            if (in != null) {
                return read(in);
            }
            File f = new File(System.getProperty("user.dir"), "stubs/backend/content.json");
            try {
                for (File d = new File(Content.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                     d != null && !f.isFile(); d = d.getParentFile()) {
                    f = new File(d, "stubs/backend/content.json");
                }
            } catch (URISyntaxException | SecurityException | NullPointerException e) {
                // no code source to search from: keep the working-directory path
            }
            if (!f.isFile()) f = new File(System.getProperty("user.dir"), "stubs/backend/content.json");
            return read(new FileInputStream(f));
        } catch (IOException e) {
            throw new IllegalStateException("content.json not found: " + e.getMessage(), e);
        }
    }

    private static Content read(InputStream in) throws IOException {
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Content.class);
        }
    }

    Paper paper(long id) {
        for (Paper p : papers) if (p.id == id) return p;
        return null;
    }

    Strategy strategy(long id) {
        for (Strategy s : strategies) if (s.id == id) return s;
        return null;
    }

    Announcement announcement(long id) {
        for (Announcement a : announcements) if (a.id == id) return a;
        return null;
    }
}
