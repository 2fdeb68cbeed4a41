/*
 * Runs a MIDP fishing game. The MIDlet holds every screen, all game tables and the player's state
 * as public fields that the canvases read and change, keeps that state in ten record stores, and
 * moves between screens by number. On first start, startApp reads the stores in a fixed order,
 * stats first because its counts size the later stores, then writes everything back with Save_all
 * and starts two timers. Open_rec, Load, Save and Close_rec share the single rs handle, so each
 * store must be opened, used and closed before the next is touched. Change_menu drops the outgoing
 * canvas, lets Change_pics swap its sprites for placeholders and cut the incoming screen's sprites
 * from sheets, then builds and shows the new canvas, while advanceClock moves game time and
 * http_get leaves a short server reply in serverResponse.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RR extends MIDlet
{

    private MainMenuCanvas  menuScreen;
    private GameCanvas  gameScreen;
    private BaseCanvas  baseScreen;
    private BagCanvas  bagScreen;
    private FishCanvas  fishScreen;
    private WaterCanvas  waterScreen;
    private ShopCanvas  shopScreen;
    private WeightTableCanvas  scoreScreen;
    private KeyCanvas  keyScreen;
    /**
     * The one open record store shared by Open_rec, Load, Save and Close_rec. It is null when none
     * is open or opening failed, which makes Load return null and Save do nothing.
     */
    public RecordStore rs;
    public Thread t_main;
    private NameCanvas  nameScreen;
    private AccessCanvas  accessScreen;
    private RemoteRecordsCanvas  scoreWebScreen;
    private PaymentCanvas  platnikScreen;
    private OptionsCanvas  optionsScreen;
    /**
     * Both timers are started once in startApp and cancelled by deleteAll before any store is
     * deleted.
     */
    public Timer taskTimer;
    public Timer refreshTimer;

    public String playerName = "";
    /**
     * http_get appends its second argument directly onto this string, so callers pass only the
     * query part.
     */
    public String serverUrl="http://records.example/RRMOBILE/record_in.php";
    public String version="2.6 (172)";
    /**
     * These names are used only as RecordStore keys. Renaming one makes the saved data under the
     * old name unreachable, since Open_rec would then create a new, empty store.
     */
    public String statsStoreName="660gf";
    public String settingsStoreName="230er";
    public String bagStoreName="ghggg";
    public String catchStoreName="nm5";
    public String rodStoreName="fd532s";
    public String boxStoreName="zz";
    public String ratingStoreName="ty5";
    public String ratingStoreName2="ty53";
    public String rodStoreName2="ty5sad2";
    public String boxStoreName2="dsf44sa";


    public String[] slotLabels=new String[50];
    public String[] slotNames=new String[50];

    public int[][] slotCounts=new int[50][2];

    /**
     * Each entry is the record count of later stores: 0 for the bag store, 1 for the catch store,
     * 2 for both rod stores, 3 for both box stores and 4 for both rating stores. startApp and
     * Save_all loop only up to these counts.
     */
    public int[] statCounts={0,0,0,0,0};
    public int[] statCounts2={0,0,0,0,0};
    public int[] recordWeights={0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};

    /**
     * 100 in both slots means no event; advanceClock compares slot 0 with the hour and slot 1
     * with the minutes.
     */
    public int[] eventTimes={100,100};
    /**
     * Scratch holder for the presence checks in startApp; null means the checked record could not
     * be read.
     */
    public String loadedData=null;

    public String lastMessage="";
    public int hour=7;
    public int minutes=0;
    /**
     * True from 6:00 through 21:55 of game time; recomputed in startApp and after every
     * advanceClock call.
     */
    public boolean isDay;
    /**
     * Follows daysLeft: true while it is above zero, switched off by advanceClock at a midnight
     * that leaves it at zero.
     */
    public boolean licenseActive;
    public int daysLeft;
    public int money=0;
    public boolean running=true;
    public boolean gameActive=false;

    public boolean eventPending=false;
    public boolean eventDouble=false;
    /**
     * Rises through 87, 90, 92, 94, 96 and 97 to 100 as startApp works through the stores.
     */
    public int loadStep=0;
    public int weather=0;
    public int gameSpeed=1;
    /**
     * deleting is true while deleteAll runs, and saving while Save writes one record; advanceClock
     * reads both before it writes the settings store.
     */
    public boolean deleting=false;
    public boolean saving=false;

    public boolean requestSent=false;
    /**
     * Set by http_get or run_get once serverResponse holds a reply or the "0" fallback.
     */
    public boolean requestDone=false;

    /**
     * Selects which of four water sprite pairs Change_pics loads for screen 1, from 0 to 3. Any
     * other value loads no water images.
     */
    public int waterIndex;
    /**
     * Only the first statCounts[0] entries of baitCounts, and the first statCounts[1] of
     * catchCounts, are saved and restored. Each array has 11 slots.
     */
    public int[] baitCounts={0,0,0,0,0,0,0,0,0,0,0};
    public int[] catchCounts={0,0,0,0,0,0,0,0,0,0,0};

    public int[] keyActions={0,0,0,0,0,0,0};
    /**
     * Column 0 of each row lives in the first rod store and column 1 in the second, one record per
     * row. boxRecords (11 rows) and ratingRecords (22 rows) are split over their two stores the
     * same way.
     */
    public int[][] rodRecords={{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0}};
    public int[][] boxRecords={{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0}};
    public int[][] ratingRecords={{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},
        {0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0}};

    /**
     * Filled byte by byte by http_get, up to 150 characters. "0" is the value set for a failed
     * request.
     */
    public String serverResponse = "";

    /**
     * Set by pauseApp so that the next startApp only clears it, instead of reloading the stores
     * and scheduling a second pair of timers.
     */
    public boolean paused=false;

    /**
     * Holds 24 rows of 20 numeric strings. fishChances and fishParams also have 24 rows (of five
     * ints each), the same count as fishNames, recordWeights and the fish sprites.
     */
    public String[][] fishStats={{"1000","45000","300","900","600","10","0","350","0","0","0","0","0","0","10","0","0","0","0","0"},
        {"1000","20000","600","1000","1000","1000","0","800","0","0","0","0","700","0","0","0","0","0","0","0"},
        {"200","800","400","0","0","1000","0","500","0","0","0","0","0","0","0","0","0","0","0","0"},
        {"200","2000","1000","0","0","1000","0","800","0","0","0","0","0","0","0","0","0","0","0","0"},
        {"1","350000","150","600","600","0","1000","0","600","0","0","0","0","0","900","0","0","0","0","0"},
        {"1000","20000","200","500","0","200","0","0","0","0","0","0","1000","0","0","200","0","0","400","0"},
        {"500","35000","700","0","0","0","0","0","0","0","0","0","0","0","0","700","300","500","500","5"},
        {"200","5000","1000","1000","0","0","0","800","0","0","0","0","0","0","0","0","0","0","0","0"},
        {"200","2000","1000","0","0","1000","0","800","0","0","0","0","0","0","0","0","0","0","0","0"},
        {"5000","480000","150","0","600","0","1000","0","500","0","0","0","0","300","500","0","0","0","0","0"},
        {"5000","250000","0","0","0","0","0","0","0","0","1000","0","0","0","0","800","1000","400","800","200"},
        {"10000","80000","700","200","0","0","0","5","0","0","0","0","0","1000","0","0","0","0","0","0"},
        {"1000","10000","250","5","0","0","0","10","1000","0","0","0","0","1000","0","0","0","0","0","0"},
        {"5000","400000","5","0","0","0","10","0","0","1000","0","0","0","250","0","0","0","0","0","0"},
        {"5000","160000","0","0","0","0","0","0","0","0","0","0","0","0","0","500","1000","0","10","300"},
        {"1000","40000","350","1000","900","600","0","700","0","0","0","0","0","0","400","0","0","0","0","0"},
        {"1","200000","10","0","0","0","0","0","0","0","0","0","0","0","0","300","800","1000","500","300"},
        {"20000","2000000","0","0","0","0","0","0","0","0","500","1000","0","0","0","0","0","200","0","0"},
        {"2500","15000","0","0","0","0","0","0","0","0","0","0","0","0","0","300","500","1000","600","10"},
        {"1","80000","300","0","0","10","0","0","0","0","0","0","0","0","0","0","0","0","0","0"},
        {"50000","1300000","400","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"},
        {"1000","12000","350","200","10","200","0","400","0","800","0","0","0","0","0","0","0","0","0","0"},
        {"5000","160000","150","0","0","0","0","0","0","0","600","700","0","0","0","0","0","0","0","800"},
        {"5000","350000","5","0","0","0","300","0","0","1000","0","0","0","400","0","0","0","0","0","0"}};

    public int[][] fishChances={{20,100,30,0,0},{10,100,40,0,0},{100,20,10,0,0},{100,30,10,0,0},{0,10,30,100,0},{0,40,80,0,0},{10,20,100,0,0},
        {10,100,0,0,0},{100,30,0,0,0},{0,0,0,30,100},{0,10,100,20,0},{0,0,0,40,100},{40,100,20,0,0},{10,30,100,0,0},{0,30,100,20,0},
        {10,20,100,0,0},{0,0,30,100,80},{0,0,0,10,100},{0,10,60,100,10},{0,20,80,20,0},{0,0,0,0,100},{40,100,20,0,0},{0,0,0,60,100},{0,10,30,100,80}};

    public int[][] fishParams={{1800,100,10,100,5},{400,100,10,100,50},{90,10,10,100,0},{150,50,4,100,30},
        {8500,500,30,100,50},{500,100,25,100,0},{1000,100,7,100,0},{300,50,30,100,0},
        {100,50,3,100,0},{7000,500,20,70,100},{6000,500,15,100,10},{3500,1000,50,100,90},
        {600,100,50,100,90},{7000,1000,60,100,0},{6000,500,20,100,20},{1200,100,15,100,5},
        {5000,1000,40,100,30},{5000,1000,20,20,100},{800,100,25,100,30},{3000,100,5,100,0},
        {10000,1000,90,100,15},{650,100,10,100,40},{6500,1000,50,10,100},{5000,1000,60,100,50}};


    /**
     * Row 0 of rodTable, reelTable, levelTable, tackleTable and baitTable is empty, so real
     * entries start at index 1. baitTable's 18 real entries match the 18 bait sprites.
     */
    public String[][] rodTable ={{"","",""},{"lord","30000","10"},{"cottus 000","40000","300"},{"fantom pole","50000","600"},
        {"okama","60000","900"},{"cottus 222","90000","1200"},{"cottus 777","110000","1600"},{"ibero","120000","2000"},
        {"cooper adjust","150000","3500"},{"fantom picker","190000","5000"},{"cooper polemi","230000","10000"},{"florida","270000","17500"},
        {"fantom carp","330000","25000"},{"donau","380000","31000"},{"cooper feeder","420000","36000"},{"mora","460000","44000"},
        {"cooper fly","500000","56600"},{"kingston","530000","59000"},{"cooper spin jig","560000","62300"},{"mamba","590000","70000"},
        {"viper carp","630000","104500"},{"matrix","690000","120000"},{"viper mh","750000","1"},{"denver","880000","150000"},
        {"ugly","1000000","200000"}};


    public String[][] reelTable={{"","",""},{"Daiwa","10","10"},{"Cardinal","3","400"},{"sedona shimano","3","1000"},{"ambidex","3","5000"},{"sahara shimano","40","1"}};

    public String[][] levelTable={{"","",""},{"20000","5","1000"},{"50000","10","1000"},{"80000","150","600"},{"120000","200","600"},
        {"200000","700","1000"},{"300000","1500","800"},{"400000","2800","750"},{"550000","1","500"},{"700000","10000","650"},{"1000000","20000","1000"}};


    /**
     * Unlike the other item tables, tackleTable rows have four fields. It has six real entries
     * after the empty row 0.
     */
    public String[][] tackleTable={{"","","",""},{"viper","5","300","10"},{"fisher","10","400","10"},{"power carp","400","750","10"},{"carp spetial","1000","850","10"},{"spire","1600","900","120"},
        {"eagle","1","1000","80"}};


    public String[][] baitTable={{"","",""},{"червь","200","3"},{"хлеб","500","20"},{"тесто","350","80"},{"мотыль","250","70"},{"кукуруза","500","10"},{"опарыш","200","60"},{"сыр","200","110"},{"зелень","250","3"},
        {"лягушка","10","150"},{"мясо","150","160"},{"короед","10","120"},{"горошек","500","10"},{"картофель","300","40"},{"блесна вращалка","10","600"},{"блесна колебалка","10","700"},{"твистер","10","400"},{"воблер","10","1000"},{"живец","10","0"}};

    public String[] fishNames={"карась","лировая пескарка","рогатка","скрипун","карп зеркальный","бычок цитрус","морской окунь","подкаменщик","гальян",
        "сазан","щука","черный лещ","язь","белый амур","жерех","карась морской","судак","сом","змееголов","золотой линь",
        "осетр","лепорин полосатый","таймень","толстолобик"};

    public String[] categoryNames={"УДОЧКИ","КАТУШКИ","ЛЕСКИ","КРЮЧКИ","НАЖИВКИ","ЛИЦЕНЗИИ"};

    public int cachedY;
    public int cachedX;
    /**
     * advanceClock lowers entries 0 and 2 when a pending timed event expires.
     */
    public int[] trophyCounts={22,5,8,6,17};

    /**
     * These arrays are owned by Change_pics: each is loaded when a screen that uses it is entered,
     * and refilled with nullImage placeholders when that screen is left.
     */
    public Image [] speenImages;
    public Image [] score_pics;
    public Image [] prudImages;
    public Image [] menuImages;
    public Image [] baseImages;
    public Image [] fishImages;
    public Image [] baitImages;
    public Image [] waterImages;
    public Image [] itemImages;
    /**
     * Loaded once in startApp. If /null.png cannot be loaded it stays null, and the placeholder
     * arrays then hold nulls.
     */
    public Image nullImage;

    /**
     * Display.getDisplay returns the same Display object for this MIDlet on every call, so the
     * show methods can call it freely.
     */
    public Display getDisplay()
    {
        return Display.getDisplay(this);
    }

    /**
     * Clears the current screen, then calls the empty destroyApp and notifyDestroyed, which tells
     * the platform the MIDlet has ended. This path writes nothing to the stores.
     */
    public void exitMIDlet()
    {
        getDisplay().setCurrent(null);
        destroyApp(true);
        notifyDestroyed();
    }


    public void startApp()
    {
        // A resume after pauseApp takes the else branch, so the stores are not read again and no
        // extra timers are scheduled.
        if (!paused) {
            try {
                // On failure the exception is dropped and nullImage stays null.
                nullImage = Image.createImage("/null.png");
            } catch (Exception e) {
            }

            // This first menu canvas is replaced by Change_menu(0, 14) below, which builds a new
            // one after Change_pics has loaded the menu images.
            menuScreen = new MainMenuCanvas(this);

            // With gameSpeed at its initial 1 this gives ((2 * 25 - 30) + 5) * 2 = 50. A saved
            // settings store overwrites it with record 14 below.
            gameSpeed = (((gameSpeed * 2) * 25 - 30) + 5) * 2;

            // PeriodicTask runs every 5000 ms and RefreshTask every 100 ms, both starting at
            // once.
            taskTimer = new Timer();
            taskTimer.schedule(new PeriodicTask(this), 0L, 5000L);

            refreshTimer = new Timer();
            refreshTimer.schedule(new RefreshTask(this), 0L, 100L);

            // From 0 nothing is dropped; the menu is loaded and shown while the stores are read.
            Change_menu(0, 14);
            
            boolean needsSetup = false;


            // Stats must be read first, because statCounts, loaded here, sets the record count for
            // every later store.
            Open_rec(statsStoreName);

            // The last record Save_all writes to a store serves as its presence check. Save_all
            // fills each store in ascending id order, so a save cut short leaves that record out;
            // the store then reads as empty and the Save_all below writes its full layout again.
            loadedData = Load(35);
            if (loadedData != null) {
                money = Integer.parseInt(Load(1));
                money = 0;

                for (int i1 = 0; i1 < statCounts.length; i1++) {
                    statCounts[i1] = Integer.parseInt(Load(i1 + 2));
                }

                for (int j1 = 0; j1 < statCounts2.length; j1++) {
                    statCounts2[j1] = Integer.parseInt(Load(j1 + 7));
                }

                for (int k1 = 0; k1 < recordWeights.length; k1++) {
                    recordWeights[k1] = Integer.parseInt(Load(k1 + 12));
                }

            }
            Close_rec();

            loadStep=87;
            Open_rec(settingsStoreName);
            // Record 16 is the last record Save_all writes to the settings store, so null here
            // means no complete save exists and the player is sent to setup.
            loadedData=Load(16);
            if(loadedData!=null)
            {
                hour=Integer.parseInt(Load(1));
                minutes=Integer.parseInt(Load(2));
                daysLeft=Integer.parseInt(Load(3));
                playerName=Load(4);
                for(int i = 0; i < 7; i++)
                {
                    keyActions[i]=Integer.parseInt(Load(i + 5));
                }
                eventTimes[0]=Integer.parseInt(Load(12));
                eventTimes[1]=Integer.parseInt(Load(13));
                gameSpeed=Integer.parseInt(Load(14));
                weather=Integer.parseInt(Load(15));
                lastMessage=Load(16);

                if(hour >= 6 && hour < 22)
                    isDay = true;
                else
                    isDay = false;

                if(daysLeft > 0)
                    licenseActive = true;
                else
                    licenseActive = false;
            }
            else
            {
                needsSetup = true;
            }
            Close_rec();
            Open_rec(bagStoreName);
            // The check reads the record whose id equals the count, which is the last one written.
            // With a count of 0 it asks for record id 0, which RMS never issues, so Load returns
            // null and nothing is read.
            loadedData=Load(statCounts[0]);
            loadStep=90;
            if(loadedData!=null)
            {
                // Record ids 1 to count map to array indexes 0 to count - 1.
                for(int i = 0; i < statCounts[0]; i++)
                    baitCounts[i] = Integer.parseInt(Load(i+ 1));

            }
            Close_rec();
            Open_rec(catchStoreName);
            loadedData=Load(statCounts[1]);
            loadStep=92;
            if(loadedData!=null)
            {
                for(int i = 0; i < statCounts[1]; i++)
                    catchCounts[i] = Integer.parseInt(Load(i+ 1));

            }
            Close_rec();
            Open_rec(rodStoreName);
            loadedData=Load(statCounts[2]);
            loadStep=94;
            if(loadedData!=null)
            {
                for(int i = 0; i < statCounts[2]; i++)
                    rodRecords[i][0] = Integer.parseInt(Load(i+ 1));

            }
            Close_rec();
            // The second rod store holds column 1 of rodRecords, with the same count and layout as
            // the first.
            Open_rec(rodStoreName2);
            loadedData=Load(statCounts[2]);
            if(loadedData!=null)
            {
                for(int i = 0; i < statCounts[2]; i++)
                    rodRecords[i][1] = Integer.parseInt(Load(i+ 1));

            }
            Close_rec();
            Open_rec(boxStoreName);
            loadedData=Load(statCounts[3]);
            loadStep=96;
            if(loadedData!=null)
            {
                for(int i = 0; i < statCounts[3]; i++)
                    boxRecords[i][0] = Integer.parseInt(Load(i+ 1));

            }
            Close_rec();
            Open_rec(boxStoreName2);
            loadedData=Load(statCounts[3]);
            if(loadedData!=null)
            {
                for(int i = 0; i < statCounts[3]; i++)
                    boxRecords[i][1] = Integer.parseInt(Load(i+ 1));

            }
            Close_rec();
            Open_rec(ratingStoreName);
            loadedData=Load(statCounts[4]);
            loadStep=97;
            if(loadedData!=null)
            {
                for(int i = 0; i < statCounts[4]; i++)
                    ratingRecords[i][0] = Integer.parseInt(Load(i+ 1));

            }
            Close_rec();
            Open_rec(ratingStoreName2);
            loadedData=Load(statCounts[4]);
            if(loadedData!=null)
            {
                for(int i = 0; i < statCounts[4]; i++)
                    ratingRecords[i][1] = Integer.parseInt(Load(i+ 1));

            }
            Close_rec();

            // Writes every store back. On a first start, when every presence check failed, this
            // also creates the full record layout.
            Save_all();

            loadStep=100;

            gameActive = true;
            // With no saved settings, the access screen (10) replaces the menu.
            if (needsSetup)
                Change_menu(14, 10);
        }
        else
            paused=false;
    }
    public void Load_fish()
    {
    }

    public void Save_fish()
    {
    }

    /**
     * Formats a weight given in grams. Values under 1000, negatives included, come out as "999
     * гр". From 1000 up the result is kilograms with a comma, and trailing zero decimals are
     * dropped.
     */
    public String gr_to_kg(int i)
    {
        String s1 = "";
        if(i >= 1000)
        {
            String s = Integer.toString(i);
            String s2 = Integer.toString(i / 1000);
            s2 = s2 + ",";
            s2 = s2 + s.charAt(s.length() - 3);
            s2 = s2 + s.charAt(s.length() - 2);
            s2 = s2 + s.charAt(s.length() - 1);
            s2 = s2 + " кг";
            // The tail of s2 is a comma, three digits and " кг", seven characters in all, so the
            // first length - 7 characters are the whole kilograms. For 12345, s2 is "12,345 кг"
            // and s1 becomes "12".
            for(int j = 0; j < s2.length() - 7; j++)
                s1 = s1 + s2.charAt(j);

            String s3 = "";
            // Positions length - 4, length - 5 and length - 6 are the third, second and first
            // decimal digits, and zeros are trimmed from the right. 12030 gives "12,03 кг", 12300
            // gives "12,3 кг", 12000 gives "12 кг", and 12345 keeps "12,345 кг".
            if(s2.charAt(s2.length() - 4) == '0')
            {
                if(s2.charAt(s2.length() - 5) == '0')
                {
                    if(s2.charAt(s2.length() - 6) == '0')
                    {
                        s3 = s1 + " кг";
                    } else
                    {
                        s3 = s1 + ",";
                        s3 = s3 + s2.charAt(s2.length() - 6);
                        s3 = s3 + " кг";
                    }
                } else
                {
                    s3 = s1 + ",";
                    s3 = s3 + s2.charAt(s2.length() - 6);
                    s3 = s3 + s2.charAt(s2.length() - 5);
                    s3 = s3 + " кг";
                }
            } else
            {
                s3 = s1 + ",";
                s3 = s3 + s2.charAt(s2.length() - 6);
                s3 = s3 + s2.charAt(s2.length() - 5);
                s3 = s3 + s2.charAt(s2.length() - 4);
                s3 = s3 + " кг";
            }
            s1 = s3;
        } else
        {
            s1 = Integer.toString(i);
            s1 = s1 + " гр";
        }
        return s1;
    }
    public void pauseApp()
    {
        // Only sets the flag; both timers keep running while paused.
        paused = true;
    }

    public void destroyApp(boolean flag)
    {

    }

    /**
     * Opens the named store, creating it if missing because of the true argument, so on a first
     * start each store opens empty. Any failure leaves rs null instead of throwing. A store
     * already held in rs is replaced without being closed, so callers close one store before
     * opening the next.
     */
    public void Open_rec(String s)
    {
        try
        {
            rs = null;
            rs = RecordStore.openRecordStore(s, true);
        }
        catch(RecordStoreFullException e)
        {
            rs = null;
        }
        catch(RecordStoreNotOpenException e)
        {
            rs = null;
        }
        catch(RecordStoreException e)
        {
            rs = null;
        }
    }

    /**
     * Reads record i as one writeUTF string, the format Save writes. Returns null when no store is
     * open, when i is not a valid record id (ids start at 1) or when the bytes cannot be decoded.
     */
    public String Load(int i)
    {
        String value = null;
        if(rs != null)
            try
            {
                byte record[] = rs.getRecord(i);
                ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(record, 0, rs.getRecordSize(i));
                DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
                value = datainputstream.readUTF();
            }
            catch(IOException e) { }
            catch(RecordStoreException e) { }
        return value;
    }

    /**
     * Replaces record i if it exists. Otherwise addRecord appends, and RMS gives the new record
     * the next free id, not necessarily i. Writes therefore land at the intended ids only when an
     * empty store is filled in order 1, 2, 3 and so on, as Save_all does.
     */
    public void Save(int i, String s)
    {
        if(rs != null)
        {
            // saving covers only this one write. A failed write is swallowed, and the flag is
            // still cleared.
            saving=true;
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            try
            {
                dataoutputstream.writeUTF(s);
                rs.setRecord(i, bytearrayoutputstream.toByteArray(), 0, bytearrayoutputstream.toByteArray().length);
            }
            catch(IOException e) { }
            catch(InvalidRecordIDException e)
            {
                try
                {
                    rs.addRecord(bytearrayoutputstream.toByteArray(), 0, bytearrayoutputstream.toByteArray().length);
                }
                catch(RecordStoreException e2) { }
            }
            catch(RecordStoreException e) { }
            saving=false;
        }
    }

    /**
     * Returns false when the platform reports a store error. If rs is already null, the close
     * throws a NullPointerException that the last catch prints, and the method still returns true.
     * rs is reset only after a successful close.
     */
    public boolean Close_rec()
    {
        try
        {
            rs.closeRecordStore();
            rs = null;
        }
        catch(RecordStoreNotOpenException recordstorenotopenexception)
        {
            return false;
        }
        catch(RecordStoreNotFoundException recordstorenotfoundexception)
        {
            return false;
        }
        catch(RecordStoreException recordstoreexception)
        {
            return false;
        }
        catch(Exception e)
        {
            System.out.println(e.toString());
        }
        return true;
    }

    /**
     * Deletes one store by name. Any failure, including a store that does not exist or is still
     * open, is ignored.
     */
    public void delete_rs(String s)
    {
        try
        {
            RecordStore.deleteRecordStore(s);
        }
        catch(RecordStoreNotFoundException recordstorenotfoundexception) { }
        catch(RecordStoreException recordstoreexception) { }
    }

    /**
     * Stops both timers, deletes all ten stores one by one, then exits. The first deletion that
     * throws, for example for a store that was never created or is still open, skips the remaining
     * deletions and the exit. The method then returns false, with the timers already cancelled.
     */
    public boolean deleteAll()
    {
        try
        {
            deleting = true;
            taskTimer.cancel();
            refreshTimer.cancel();
            RecordStore.deleteRecordStore(statsStoreName);
            RecordStore.deleteRecordStore(ratingStoreName);
            RecordStore.deleteRecordStore(ratingStoreName2);
            RecordStore.deleteRecordStore(boxStoreName2);
            RecordStore.deleteRecordStore(boxStoreName);
            RecordStore.deleteRecordStore(rodStoreName);
            RecordStore.deleteRecordStore(rodStoreName2);
            RecordStore.deleteRecordStore(settingsStoreName);
            RecordStore.deleteRecordStore(catchStoreName);
            RecordStore.deleteRecordStore(bagStoreName);
            exitMIDlet();
            deleting = false;
            return true;
        }
        catch(RecordStoreNotFoundException e)
        {
            System.out.println(e);
        }
        catch(RecordStoreNotOpenException e)
        {
            System.out.println(e);
        }
        catch(RecordStoreException e)
        {
            System.out.println(e);
        }
        return false;
    }

    /**
     * Shows the existing menu canvas and resets it. This needs menuScreen to be non-null, which no
     * longer holds once Change_menu has left screen 14.
     */
    public void exit_reset()
    {
        getDisplay().setCurrent(menuScreen);
        menuScreen.reset();
    }

    /**
     * Shows the remote records canvas and asks it to load. Change_menu calls this right after
     * building the canvas for screen 8.
     */
    public void score_web_show()
    {
        getDisplay().setCurrent(scoreWebScreen);
        scoreWebScreen.loadIfNeeded();
    }

    public void MainMenuShow()
    {
        getDisplay().setCurrent(menuScreen);
    }

    public void game_show()
    {
        getDisplay().setCurrent(gameScreen);
    }

    public void bag_show()
    {
        getDisplay().setCurrent(bagScreen);
    }

    /**
     * Unlike most show methods, this one leaves making the canvas current to the canvas's own
     * show(); name_show and access_show work the same way.
     */
    public void options_show()
    {
        optionsScreen.show();

    }

    public void fish_show()
    {
        getDisplay().setCurrent(fishScreen);
    }

    /**
     * refresh runs before the canvas is made current; water_show follows the same order.
     */
    public void base_show()
    {

        baseScreen.refresh();
        getDisplay().setCurrent(baseScreen);

    }

    public void water_show()
    {
        waterScreen.refresh();
        getDisplay().setCurrent(waterScreen);
    }

    public void shop_show()
    {
        getDisplay().setCurrent(shopScreen);
    }

    public void Score_show()
    {
        getDisplay().setCurrent(scoreScreen);
    }

    public void name_show()
    {
        nameScreen.show();
    }

    public void access_show()
    {
        accessScreen.show();
    }

    public void key_show()
    {
        getDisplay().setCurrent(keyScreen);
    }

    public void platnik_show()
    {
        getDisplay().setCurrent(platnikScreen);
    }


    /**
     * Each store is opened, filled from record 1 upward and closed before the next. This order is
     * needed because all stores share rs, and because Save reaches its intended id only when
     * records are added in sequence.
     */
    public void Save_all()
    {

        // Stats layout: record 1 is the marker, 2-6 hold statCounts, 7-11 statCounts2, and 12-35
        // recordWeights (24 entries, 12 + 23 = 35).
        Open_rec(statsStoreName);
        Save(1, Integer.toString(0));
        for(int i = 0; i < statCounts.length; i++)
            Save(i + 2, Integer.toString(statCounts[i]));

        for(int i = 0; i < statCounts2.length; i++)
            Save(i + 7, Integer.toString(statCounts2[i]));

        for(int i = 0; i < recordWeights.length; i++)
            Save(i + 12, Integer.toString(recordWeights[i]));

        Close_rec();

        // Settings layout: 1 hour, 2 minutes, 3 daysLeft, 4 playerName, 5-11 keyActions, 12-13
        // eventTimes, 14 gameSpeed, 15 weather, 16 lastMessage.
        Open_rec(settingsStoreName);
        Save(1, Integer.toString(hour));
        Save(2, Integer.toString(minutes));
        Save(3, Integer.toString(daysLeft));
        Save(4, playerName);
        for(int i = 0; i < 7; i++)
            Save(i + 5 , Integer.toString(keyActions[i]));
        Save(12, Integer.toString(eventTimes[0]));
        Save(13, Integer.toString(eventTimes[1]));
        Save(14, Integer.toString(gameSpeed));
        Save(15, Integer.toString(weather));
        Save(16, lastMessage);
        Close_rec();

        Open_rec(bagStoreName);
        // Only the first statCounts[0] values are written. With a count of 0, the bag store is
        // opened and closed with nothing stored.
        for(int i = 0; i < statCounts[0]; i++)
            Save(i + 1, Integer.toString(baitCounts[i]));

        Close_rec();

        Open_rec(catchStoreName);
        for(int i = 0; i < statCounts[1]; i++)
            Save(i + 1, Integer.toString(catchCounts[i]));

        Close_rec();

        Open_rec(rodStoreName);
        for(int i = 0; i < statCounts[2]; i++)
            Save(i + 1, Integer.toString(rodRecords[i][0]));

        Close_rec();

        Open_rec(rodStoreName2);
        for(int i = 0; i < statCounts[2]; i++)
            Save(i + 1, Integer.toString(rodRecords[i][1]));

        Close_rec();

        Open_rec(boxStoreName);
        for(int i = 0; i < statCounts[3]; i++)
            Save(i + 1, Integer.toString(boxRecords[i][0]));

        Close_rec();

        Open_rec(boxStoreName2);
        for(int i = 0; i < statCounts[3]; i++)
            Save(i + 1, Integer.toString(boxRecords[i][1]));

        Close_rec();

        Open_rec(ratingStoreName);
        for(int i = 0; i < statCounts[4]; i++)
            Save(i + 1, Integer.toString(ratingRecords[i][0]));

        Close_rec();

        Open_rec(ratingStoreName2);
        for(int i = 0; i < statCounts[4]; i++)
            Save(i + 1, Integer.toString(ratingRecords[i][1]));

        Close_rec();

    }

    /**
     * Sends one GET to serverUrl with s appended. An IOException is only printed and leaves
     * requestDone as it was. Any other exception sets serverResponse to "0" and requestDone to
     * true.
     */
    public void run_get(String s)
    {

        try
        {
            http_get(serverUrl,s);
        }
        catch(IOException e)
        {
            System.out.println("IOException " + e);
            e.printStackTrace();
        }
        catch(Exception e)
        {
            serverResponse = "0";
            requestDone = true;
        }

    }

    /**
     * Percent-encodes every character, letters and digits included. Integer.toHexString gives
     * lowercase digits with no leading zero, so 'a' (97) becomes "%61". Characters above U+0350
     * are first lowered by 848, so 'А' (U+0410, 1040) becomes 192 and is sent as "%c0".
     */
    public String httpEncode(String s)
    {
        StringBuffer stringbuffer = new StringBuffer();
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // shift Cyrillic from Unicode to the single-byte code page
            if(c > '\u0350')
                c -= 848;
            stringbuffer.append("%").append(Integer.toHexString(c));
        }

        return stringbuffer.toString();
    }

    /**
     * Opens s + s1 as a GET. On HTTP 200 it reads up to 150 bytes, each cast directly to a char,
     * so only single-byte text arrives unchanged. Any other status gives "0". Both of those cases
     * set requestDone. A missing connection or a security refusal is swallowed and sets neither
     * field. The stream and the connection are closed in finally on every path.
     */
    public void http_get(String s, String s1)
        throws IOException
    {
        HttpConnection httpconnection = null;
        InputStream inputstream = null;
        StringBuffer stringbuffer = new StringBuffer();
        try
        {
            httpconnection = (HttpConnection)Connector.open(s + s1);
            httpconnection.setRequestMethod("GET");
            int i = httpconnection.getResponseCode();
            if(i == HttpConnection.HTTP_OK)
            {
                inputstream = httpconnection.openDataInputStream();
                int j = 0;
                do
                {
                    // Stops after 150 bytes or at end of stream, whichever comes first.
                    if(j >= 150)
                        break;
                    int k = inputstream.read();
                    if(k == -1)
                        break;
                    stringbuffer.append((char)k);
                    // serverResponse is rebuilt after each byte, so it holds the partial reply
                    // while reading goes on.
                    serverResponse = stringbuffer.toString();
                    j++;
                } while(true);
                requestDone = true;
            } else
            {
                serverResponse = "0";
                requestDone = true;
            }
        }
        catch(ConnectionNotFoundException connectionnotfoundexception) { }
        catch(SecurityException securityexception) { }
        finally
        {
            if(inputstream != null)
                inputstream.close();
            if(httpconnection != null)
                httpconnection.close();

        }
    }

    public void repaintMenu()
    {
        menuScreen.repaint();
    }

    /**
     * Moves game time forward five minutes per call. The five-minute step needs gameActive, but
     * the roll to the next hour does not: from 7:55 the next call always gives 8:00. From 23:55 it
     * goes to 0:00 and, while the licence is active, takes one day off daysLeft; reaching 0 ends
     * the licence.
     */
    public void advanceClock()
    {
        if(minutes < 55)
        {
            if(gameActive)
            {
                minutes += 5;
            }
        } else
        {
            minutes = 0;
            if(hour < 23)
                hour++;
            else
            {
                hour = 0;
                if(licenseActive & daysLeft > 0)
                {
                    daysLeft--;
                    
                }
                if(daysLeft == 0)
                    licenseActive = false;
            }
            if(gameActive || !deleting || !saving)
            {
                // Only hour (record 1) and daysLeft (record 3) are stored on each hour change;
                // minutes reach the store only through Save_all.
                Open_rec(settingsStoreName);
                Save(1, String.valueOf(hour));
                Save(3, String.valueOf(daysLeft));
                Close_rec();
            }
        }
        if(hour < 22 && hour >= 6)
            isDay = true;
        else
            isDay = false;
        // hour never exceeds 23, so the value 100 written below cannot match again until
        // eventTimes is set anew.
        if(minutes == eventTimes[1] && hour == eventTimes[0])
        {
            eventTimes[0] = 100;
            eventTimes[1] = 100;
            Open_rec(settingsStoreName);
            Save(12, String.valueOf(eventTimes[0]));
            Save(13, String.valueOf(eventTimes[1]));
            Close_rec();
            // A pending event takes one from trophyCounts[0] and trophyCounts[2], or two each when
            // eventDouble is set. Both flags are cleared either way.
            if(eventPending && !eventDouble)
            {
                trophyCounts[0]--;
                trophyCounts[2]--;
            }
            if(eventPending && eventDouble)
            {
                trophyCounts[0] -= 2;
                trophyCounts[2] -= 2;
            }
            eventPending = false;
            eventDouble = false;
        }
        System.gc();
    }

    /**
     * Swaps image sets on a screen change. from is the screen being left and to the screen being
     * entered, numbered as in Change_menu. Outgoing arrays are refilled with nullImage
     * placeholders of the same length (baits 18, fish 24, water 19, base 7, prud 2, items 10, menu
     * 8), so indexes that were valid stay in range.
     */
    public void Change_pics(int from, int to)
    {
        // Any exception, such as a missing resource, stops the loading silently. Arrays not yet
        // reached keep their old contents.
        try
        {
            switch(from)
            {
            case 1:
                baitImages = new Image[] {
                    nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage,
                    nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage
                };
                fishImages = new Image[] {
                    nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage,
                    nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage,
                    nullImage, nullImage, nullImage, nullImage, nullImage
                };
                waterImages = new Image[] {
                    nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage,
                    nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage
                };
                speenImages = new Image[] {
                    nullImage
                };
                break;

            case 2:
                waterImages = new Image[] {
                    nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage,
                    nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage
                };
                baseImages = new Image[] {
                    nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage
                };
                break;

            case 3:
                prudImages = new Image[] {
                    nullImage, nullImage
                };
                break;

            case 4:
                itemImages = new Image[] {
                    nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage
                };
                fishImages = new Image[] {
                    nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage,
                    nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage,
                    nullImage, nullImage, nullImage, nullImage
                };
                break;

            case 5:
                itemImages = new Image[] {
                    nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage
                };
                break;

            case 6:
                itemImages = new Image[] {
                    nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage
                };
                break;

            case 7:
                itemImages = new Image[] {
                    nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage
                };
                score_pics = new Image[] {
                    nullImage
                };
                break;

            case 8:
                itemImages = new Image[] {
                    nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage
                };
                score_pics = new Image[] {
                    nullImage
                };
                break;

            case 14:
                menuImages = new Image[] {
                    nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage, nullImage
                };
                break;
            }
            System.gc();
            // One 50000-int buffer serves every getRGB below. Each call writes its region at
            // offset 0 with a scanlength equal to the region width, so createRGBImage reads it
            // back as a tight width-by-height block. The largest region, 61 x 33 pixels, fits well
            // within the buffer.
            int pixels[] = new int[50000];
            switch(to)
            {
            case 1:
            {
                Image pics = Image.createImage("/pics.png");
                // In pics.png, row y = 82 holds the digits 0 to 9, each seven pixels wide except
                // digit 6 at eight. A one-pixel gap strip follows at x = 71.
                pics.getRGB(pixels, 0, 7, 0, 82, 7, 13);
                Image digit0 = Image.createRGBImage(pixels, 7, 13, true);
                pics.getRGB(pixels, 0, 7, 7, 82, 7, 13);
                Image digit1 = Image.createRGBImage(pixels, 7, 13, true);
                pics.getRGB(pixels, 0, 7, 14, 82, 7, 13);
                Image digit2 = Image.createRGBImage(pixels, 7, 13, true);
                pics.getRGB(pixels, 0, 7, 21, 82, 7, 13);
                Image digit3 = Image.createRGBImage(pixels, 7, 13, true);
                pics.getRGB(pixels, 0, 7, 28, 82, 7, 13);
                Image digit4 = Image.createRGBImage(pixels, 7, 13, true);
                pics.getRGB(pixels, 0, 7, 35, 82, 7, 13);
                Image digit5 = Image.createRGBImage(pixels, 7, 13, true);
                pics.getRGB(pixels, 0, 8, 42, 82, 8, 13);
                Image digit6 = Image.createRGBImage(pixels, 8, 13, true);
                pics.getRGB(pixels, 0, 7, 50, 82, 7, 13);
                Image digit7 = Image.createRGBImage(pixels, 7, 13, true);
                pics.getRGB(pixels, 0, 7, 57, 82, 7, 13);
                Image digit8 = Image.createRGBImage(pixels, 7, 13, true);
                pics.getRGB(pixels, 0, 7, 64, 82, 7, 13);
                Image digit9 = Image.createRGBImage(pixels, 7, 13, true);
                pics.getRGB(pixels, 0, 1, 71, 82, 1, 13);
                Image digitGap = Image.createRGBImage(pixels, 1, 13, true);
                Image speen = Image.createImage("/speen.png");
                speen.getRGB(pixels, 0, 11, 0, 0, 11, 35);
                Image spinner = Image.createRGBImage(pixels, 11, 35, true);
                speenImages = (new Image[] {
                    spinner
                });
                Image fishSheet = Image.createImage("/fishes.png");
                Image fish0 = Image.createImage(fishSheet, 0, 0, 56, 35, 0);
                Image fish1 = Image.createImage(fishSheet, 56, 0, 73, 35, 0);
                Image fish2 = Image.createImage(fishSheet, 129, 0, 74, 33, 0);
                Image fish3 = Image.createImage(fishSheet, 203, 0, 70, 35, 0);
                Image fish4 = Image.createImage(fishSheet, 0, 35, 72, 35, 0);
                Image fish5 = Image.createImage(fishSheet, 72, 35, 64, 36, 0);
                Image fish6 = Image.createImage(fishSheet, 137, 36, 67, 34, 0);
                Image fish7 = Image.createImage(fishSheet, 205, 35, 51, 36, 0);
                Image fish8 = Image.createImage(fishSheet, 0, 71, 72, 35, 0);
                Image fish9 = Image.createImage(fishSheet, 72, 72, 73, 34, 0);
                Image fish10 = Image.createImage(fishSheet, 145, 70, 72, 21, 0);
                Image fish11 = Image.createImage(fishSheet, 0, 106, 71, 36, 0);
                Image fish12 = Image.createImage(fishSheet, 71, 109, 72, 32, 0);
                Image fish13 = Image.createImage(fishSheet, 143, 106, 71, 29, 0);
                Image fish14 = Image.createImage(fishSheet, 0, 142, 71, 36, 0);
                Image fish15 = Image.createImage(fishSheet, 218, 71, 52, 36, 0);
                Image fish16 = Image.createImage(fishSheet, 71, 148, 73, 25, 0);
                Image fish17 = Image.createImage(fishSheet, 146, 136, 68, 20, 0);
                Image fish18 = Image.createImage(fishSheet, 71, 178, 72, 27, 0);
                Image fish19 = Image.createImage(fishSheet, 143, 175, 62, 37, 0);
                Image fish20 = Image.createImage(fishSheet, 145, 91, 72, 15, 0);
                Image fish21 = Image.createImage(fishSheet, 214, 107, 59, 36, 0);
                Image fish22 = Image.createImage(fishSheet, 144, 158, 72, 17, 0);
                Image fish23 = Image.createImage(fishSheet, 0, 179, 71, 34, 0);
                fishImages = (new Image[] {
                    fish0, fish1, fish2, fish3, fish4, fish5, fish6, fish7, fish8, fish9,
                    fish10, fish11, fish12, fish13, fish14, fish15, fish16, fish17, fish18, fish19,
                    fish20, fish21, fish22, fish23
                });
                Image baitSheet = Image.createImage("/baits.png");
                Image bait0 = Image.createImage(baitSheet, 0, 0, 19, 19, 0);
                Image bait1 = Image.createImage(baitSheet, 19, 0, 19, 19, 0);
                Image bait2 = Image.createImage(baitSheet, 38, 0, 19, 19, 0);
                Image bait3 = Image.createImage(baitSheet, 58, 0, 19, 19, 0);
                Image bait4 = Image.createImage(baitSheet, 77, 0, 19, 19, 0);
                Image bait5 = Image.createImage(baitSheet, 96, 0, 19, 19, 0);
                Image bait6 = Image.createImage(baitSheet, 0, 19, 19, 19, 0);
                Image bait7 = Image.createImage(baitSheet, 19, 19, 19, 19, 0);
                Image bait8 = Image.createImage(baitSheet, 38, 19, 19, 19, 0);
                Image bait9 = Image.createImage(baitSheet, 58, 19, 19, 19, 0);
                Image bait10 = Image.createImage(baitSheet, 77, 19, 19, 19, 0);
                Image bait11 = Image.createImage(baitSheet, 96, 19, 19, 19, 0);
                Image bait12 = Image.createImage(baitSheet, 0, 38, 19, 19, 0);
                Image bait13 = Image.createImage(baitSheet, 19, 38, 19, 19, 0);
                Image bait14 = Image.createImage(baitSheet, 38, 38, 19, 19, 0);
                Image bait15 = Image.createImage(baitSheet, 58, 38, 19, 19, 0);
                Image bait16 = Image.createImage(baitSheet, 77, 38, 19, 19, 0);
                Image bait17 = Image.createImage(baitSheet, 96, 38, 19, 19, 0);
                // bait13 is placed last, so indexes 13 to 16 hold bait14 to bait17 and index 17
                // holds bait13.
                baitImages = (new Image[] {
                    bait0, bait1, bait2, bait3, bait4, bait5, bait6, bait7, bait8, bait9,
                    bait10, bait11, bait12, bait14, bait15, bait16, bait17, bait13
                });
                // Water layout: the day picture sits at index waterIndex, the night picture at
                // waterIndex + 4, the gap strip at 8 and digit d at 9 + d. For waterIndex 2, the
                // day image is at 2 and the night image at 6, and slots 0 to 7 are otherwise null.
                switch(waterIndex)
                {
                case 0:
                {
                    Image waterDay = Image.createImage("/prud_water1.png");
                    Image waterNight = Image.createImage("/prud_water1_n.png");
                    waterImages = (new Image[] {
                        waterDay, null, null, null, waterNight, null, null, null, digitGap, digit0,
                        digit1, digit2, digit3, digit4, digit5, digit6, digit7, digit8, digit9
                    });
                    break;
                }

                case 1:
                {
                    Image waterDay = Image.createImage("/prud_water2.png");
                    Image waterNight = Image.createImage("/prud_water2_n.png");
                    waterImages = (new Image[] {
                        null, waterDay, null, null, null, waterNight, null, null, digitGap, digit0,
                        digit1, digit2, digit3, digit4, digit5, digit6, digit7, digit8, digit9
                    });
                    break;
                }

                case 2:
                {
                    Image waterDay = Image.createImage("/prud_water3.png");
                    Image waterNight = Image.createImage("/prud_water3_n.png");
                    waterImages = (new Image[] {
                        null, null, waterDay, null, null, null, waterNight, null, digitGap, digit0,
                        digit1, digit2, digit3, digit4, digit5, digit6, digit7, digit8, digit9
                    });
                    break;
                }

                case 3:
                {
                    Image waterDay = Image.createImage("/plat_water.png");
                    Image waterNight = Image.createImage("/plat_water_n.png");
                    waterImages = (new Image[] {
                        null, null, null, waterDay, null, null, null, waterNight, digitGap, digit0,
                        digit1, digit2, digit3, digit4, digit5, digit6, digit7, digit8, digit9
                    });
                    break;
                }
                }
                break;
            }

            case 2:
            {
                Image base = Image.createImage("/base.png");
                Image pics = Image.createImage("/pics.png");
                pics.getRGB(pixels, 0, 44, 0, 38, 44, 43);
                Image icon1 = Image.createRGBImage(pixels, 44, 43, true);
                pics.getRGB(pixels, 0, 43, 44, 38, 43, 43);
                Image icon2 = Image.createRGBImage(pixels, 43, 43, true);
                pics.getRGB(pixels, 0, 43, 89, 38, 43, 43);
                Image icon3 = Image.createRGBImage(pixels, 43, 43, true);
                pics.getRGB(pixels, 0, 43, 133, 38, 43, 43);
                Image icon4 = Image.createRGBImage(pixels, 43, 43, true);
                pics.getRGB(pixels, 0, 27, 185, 35, 27, 13);
                Image banner = Image.createRGBImage(pixels, 27, 13, true);
                pics.getRGB(pixels, 0, 43, 135, 83, 43, 43);
                Image icon5 = Image.createRGBImage(pixels, 43, 43, true);
                pics.getRGB(pixels, 0, 7, 0, 82, 7, 13);
                Image digit0 = Image.createRGBImage(pixels, 7, 13, true);
                pics.getRGB(pixels, 0, 7, 7, 82, 7, 13);
                Image digit1 = Image.createRGBImage(pixels, 7, 13, true);
                pics.getRGB(pixels, 0, 7, 14, 82, 7, 13);
                Image digit2 = Image.createRGBImage(pixels, 7, 13, true);
                pics.getRGB(pixels, 0, 7, 21, 82, 7, 13);
                Image digit3 = Image.createRGBImage(pixels, 7, 13, true);
                pics.getRGB(pixels, 0, 7, 28, 82, 7, 13);
                Image digit4 = Image.createRGBImage(pixels, 7, 13, true);
                pics.getRGB(pixels, 0, 7, 35, 82, 7, 13);
                Image digit5 = Image.createRGBImage(pixels, 7, 13, true);
                pics.getRGB(pixels, 0, 8, 42, 82, 8, 13);
                Image digit6 = Image.createRGBImage(pixels, 8, 13, true);
                pics.getRGB(pixels, 0, 7, 50, 82, 7, 13);
                Image digit7 = Image.createRGBImage(pixels, 7, 13, true);
                pics.getRGB(pixels, 0, 7, 57, 82, 7, 13);
                Image digit8 = Image.createRGBImage(pixels, 7, 13, true);
                pics.getRGB(pixels, 0, 7, 64, 82, 7, 13);
                Image digit9 = Image.createRGBImage(pixels, 7, 13, true);
                pics.getRGB(pixels, 0, 1, 71, 82, 1, 13);
                Image digitGap = Image.createRGBImage(pixels, 1, 13, true);
                // The base screen gets only the gap and digit slots, 8 to 18, of the water layout.
                waterImages = (new Image[] {
                    null, null, null, null, null, null, null, null, digitGap, digit0,
                    digit1, digit2, digit3, digit4, digit5, digit6, digit7, digit8, digit9
                });
                baseImages = (new Image[] {
                    base, icon4, icon2, icon1, icon3, icon5, banner
                });
                break;
            }

            case 3:
            {
                Image pics = Image.createImage("/pics.png");
                pics.getRGB(pixels, 0, 31, 177, 52, 31, 29);
                Image marker = Image.createRGBImage(pixels, 31, 29, true);
                Image prud = Image.createImage("/prud.png");
                prudImages = (new Image[] {
                    prud, marker
                });
                break;
            }

            case 4:
            {
                Image pics = Image.createImage("/pics.png");
                pics.getRGB(pixels, 0, 20, 73, 83, 20, 9);
                Image arrow = Image.createRGBImage(pixels, 20, 9, true);
                // Transform 3 is Sprite.TRANS_ROT180; the 5 and 6 used by later screens are
                // TRANS_ROT90 and TRANS_ROT270.
                Image arrowRot180 = Image.createImage(arrow, 0, 0, 20, 9, 3);
                // itemImages keeps one layout across screens 4 to 8: item icons at 0 to 5, the
                // arrow rotated 270 at 6, rotated 90 at 7, unrotated at 8 and rotated 180 at 9.
                // Slots a screen does not use are null.
                itemImages = (new Image[] {
                    null, null, null, null, null, null, null, null, arrow, arrowRot180
                });
                Image fishSheet = Image.createImage("/fishes.png");
                Image fish0 = Image.createImage(fishSheet, 0, 0, 56, 35, 0);
                Image fish1 = Image.createImage(fishSheet, 56, 0, 73, 35, 0);
                Image fish2 = Image.createImage(fishSheet, 129, 0, 74, 33, 0);
                Image fish3 = Image.createImage(fishSheet, 203, 0, 70, 35, 0);
                Image fish4 = Image.createImage(fishSheet, 0, 35, 72, 35, 0);
                Image fish5 = Image.createImage(fishSheet, 72, 35, 64, 36, 0);
                Image fish6 = Image.createImage(fishSheet, 137, 36, 67, 34, 0);
                Image fish7 = Image.createImage(fishSheet, 205, 35, 51, 36, 0);
                Image fish8 = Image.createImage(fishSheet, 0, 71, 72, 35, 0);
                Image fish9 = Image.createImage(fishSheet, 72, 72, 73, 34, 0);
                Image fish10 = Image.createImage(fishSheet, 145, 70, 72, 21, 0);
                Image fish11 = Image.createImage(fishSheet, 0, 106, 71, 36, 0);
                Image fish12 = Image.createImage(fishSheet, 71, 109, 72, 32, 0);
                Image fish13 = Image.createImage(fishSheet, 143, 106, 71, 29, 0);
                Image fish14 = Image.createImage(fishSheet, 0, 142, 71, 36, 0);
                Image fish15 = Image.createImage(fishSheet, 218, 71, 52, 36, 0);
                Image fish16 = Image.createImage(fishSheet, 71, 148, 73, 25, 0);
                Image fish17 = Image.createImage(fishSheet, 146, 136, 68, 20, 0);
                Image fish18 = Image.createImage(fishSheet, 71, 178, 72, 27, 0);
                Image fish19 = Image.createImage(fishSheet, 143, 175, 62, 37, 0);
                Image fish20 = Image.createImage(fishSheet, 145, 91, 72, 15, 0);
                Image fish21 = Image.createImage(fishSheet, 214, 107, 59, 36, 0);
                Image fish22 = Image.createImage(fishSheet, 144, 158, 72, 17, 0);
                Image fish23 = Image.createImage(fishSheet, 0, 179, 71, 34, 0);
                fishImages = (new Image[] {
                    fish0, fish1, fish2, fish3, fish4, fish5, fish6, fish7, fish8, fish9,
                    fish10, fish11, fish12, fish13, fish14, fish15, fish16, fish17, fish18, fish19,
                    fish20, fish21, fish22, fish23
                });
                break;
            }

            case 5:
            {
                Image pics = Image.createImage("/pics.png");
                pics.getRGB(pixels, 0, 20, 73, 83, 20, 9);
                Image arrow = Image.createRGBImage(pixels, 20, 9, true);
                Image arrowRot90 = Image.createImage(arrow, 0, 0, 20, 9, 5);
                Image arrowRot270 = Image.createImage(arrow, 0, 0, 20, 9, 6);
                Image arrowRot180 = Image.createImage(arrow, 0, 0, 20, 9, 3);
                Image itemSheet = Image.createImage("/items_small.png");
                Image item0 = Image.createImage(itemSheet, 0, 0, 17, 25, 0);
                Image item1 = Image.createImage(itemSheet, 17, 0, 17, 25, 0);
                Image item2 = Image.createImage(itemSheet, 35, 0, 17, 25, 0);
                Image item3 = Image.createImage(itemSheet, 53, 0, 17, 25, 0);
                Image item4 = Image.createImage(itemSheet, 70, 0, 19, 25, 0);
                Image item5 = Image.createImage(itemSheet, 90, 0, 17, 25, 0);
                itemImages = (new Image[] {
                    item0, item1, item2, item3, item4, item5, arrowRot270, arrowRot90, arrow, arrowRot180
                });
                break;
            }

            case 6:
            {
                Image pics = Image.createImage("/pics.png");
                pics.getRGB(pixels, 0, 20, 73, 83, 20, 9);
                Image arrow = Image.createRGBImage(pixels, 20, 9, true);
                Image arrowRot90 = Image.createImage(arrow, 0, 0, 20, 9, 5);
                Image arrowRot270 = Image.createImage(arrow, 0, 0, 20, 9, 6);
                Image arrowRot180 = Image.createImage(arrow, 0, 0, 20, 9, 3);
                Image itemSheet = Image.createImage("/items_small.png");
                Image item0 = Image.createImage(itemSheet, 0, 0, 17, 25, 0);
                Image item1 = Image.createImage(itemSheet, 17, 0, 17, 25, 0);
                Image item2 = Image.createImage(itemSheet, 35, 0, 17, 25, 0);
                Image item3 = Image.createImage(itemSheet, 53, 0, 17, 25, 0);
                Image item4 = Image.createImage(itemSheet, 70, 0, 19, 25, 0);
                Image item5 = Image.createImage(itemSheet, 90, 0, 17, 25, 0);
                itemImages = (new Image[] {
                    item0, item1, item2, item3, item4, item5, arrowRot270, arrowRot90, arrow, arrowRot180
                });
                break;
            }

            case 7:
            {
                Image pics = Image.createImage("/pics.png");
                pics.getRGB(pixels, 0, 20, 73, 83, 20, 9);
                Image arrow = Image.createRGBImage(pixels, 20, 9, true);
                Image arrowRot90 = Image.createImage(arrow, 0, 0, 20, 9, 5);
                itemImages = (new Image[] {
                    null, null, null, null, null, null, null, arrowRot90, null, null
                });
                Image score = Image.createImage("/score.png");
                score_pics = (new Image[] {
                    score
                });
                break;
            }

            case 8:
            {
                Image pics = Image.createImage("/pics.png");
                pics.getRGB(pixels, 0, 20, 73, 83, 20, 9);
                Image arrow = Image.createRGBImage(pixels, 20, 9, true);
                Image arrowRot270 = Image.createImage(arrow, 0, 0, 20, 9, 6);
                itemImages = (new Image[] {
                    null, null, null, null, null, null, arrowRot270, null, null, null
                });
                Image score = Image.createImage("/score.png");
                score_pics = (new Image[] {
                    score
                });
                break;
            }

            case 14:
            {
                Image menu = Image.createImage("/menu.png");
                Image splash = Image.createImage("/splash.png");
                Image pics = Image.createImage("/pics.png");
                pics.getRGB(pixels, 0, 35, 0, 0, 35, 38);
                Image menuIcon1 = Image.createRGBImage(pixels, 35, 38, true);
                pics.getRGB(pixels, 0, 35, 35, 0, 35, 35);
                Image menuIcon2 = Image.createRGBImage(pixels, 35, 35, true);
                pics.getRGB(pixels, 0, 35, 71, 0, 35, 28);
                Image menuIcon3 = Image.createRGBImage(pixels, 35, 28, true);
                pics.getRGB(pixels, 0, 22, 106, 0, 22, 21);
                Image menuIcon4 = Image.createRGBImage(pixels, 22, 21, true);
                pics.getRGB(pixels, 0, 61, 129, 0, 61, 33);
                Image menuIcon5 = Image.createRGBImage(pixels, 61, 33, true);
                pics.getRGB(pixels, 0, 21, 192, 0, 21, 25);
                Image menuIcon6 = Image.createRGBImage(pixels, 21, 25, true);
                // Layout: six cut-out icons at 0 to 5, menu.png at 6 and splash.png at 7.
                menuImages = (new Image[] {
                    menuIcon1, menuIcon2, menuIcon3, menuIcon4, menuIcon5, menuIcon6, menu, splash
                });
                break;
            }
            }
        }
        catch(Exception e) {}
    }

    /**
     * Leaves screen from and enters screen to: 1 water, 2 base, 3 game, 4 fish, 5 bag, 6 shop, 7
     * weight table, 8 remote records, 9 payment, 10 access, 11 key, 12 name, 13 options, 14 main
     * menu. Any other number, such as the 0 passed from startApp, drops nothing. The old canvas
     * reference is cleared and its images swapped out before the new canvas is constructed, so the
     * new canvas is only built once its images have been loaded.
     */
    public void Change_menu(int from, int to)
    {
        switch(from)
        {
        case 1:
            waterScreen = null;
            break;

        case 2:
            baseScreen = null;
            break;

        case 3:
            gameScreen = null;
            break;

        case 4:
            fishScreen = null;
            break;

        case 5:
            bagScreen = null;
            break;

        case 6:
            shopScreen = null;
            break;

        case 7:
            scoreScreen = null;
            break;

        case 8:
            scoreWebScreen = null;
            break;

        case 9:
            platnikScreen = null;
            break;

        case 10:
            accessScreen = null;
            break;

        case 11:
            keyScreen = null;
            break;

        case 12:
            nameScreen = null;
            break;

        case 13:
            optionsScreen = null;
            break;

        case 14:
            menuScreen = null;
            break;
        }
        
        // This runs after the outgoing reference is cleared, so the System.gc inside it can
        // reclaim the old canvas and its images before the new ones are allocated.
        Change_pics(from, to);
        // A number outside 1 to 14 builds no canvas and leaves the current display as it is.
        switch(to)
        {
        case 1:
            waterScreen = new WaterCanvas(this);
            water_show();
            break;

        case 2:
            baseScreen = new BaseCanvas(this);
            base_show();
            break;

        case 3:
            gameScreen = new GameCanvas(this);
            game_show();
            break;

        case 4:
            fishScreen = new FishCanvas(this);
            fish_show();
            break;

        case 5:
            bagScreen = new BagCanvas(this);
            bag_show();
            break;

        case 6:
            shopScreen = new ShopCanvas(this);
            shop_show();
            break;

        case 7:
            scoreScreen = new WeightTableCanvas(this);
            Score_show();
            break;

        case 8:
            scoreWebScreen = new RemoteRecordsCanvas(this);
            score_web_show();
            break;

        case 9:
            platnikScreen = new PaymentCanvas(this);
            platnik_show();
            break;

        case 10:
            accessScreen = new AccessCanvas(this);
            access_show();
            break;

        case 11:
            keyScreen = new KeyCanvas(this);
            key_show();
            break;

        case 12:
            nameScreen = new NameCanvas(this);
            name_show();
            break;


        case 13:
            optionsScreen = new OptionsCanvas(this);
            options_show();
            break;

        case 14:
            menuScreen = new MainMenuCanvas(this);
            MainMenuShow();
            break;
        }
        System.gc();

    }

}
