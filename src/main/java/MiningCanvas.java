import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Full-screen canvas that runs the game loop on its own thread at one tick per 100 ms and paints
 * after each tick.
 */
class MiningCanvas extends FullCanvas implements Runnable {

    /** MidLet */
    private final MiningMIDlet midlet;
    private final Display display;
    private Random random = null;

    /** Animation */
    private volatile Thread animationThread = null;

    /** Record store */
    private RecordStore recordStore = null;

    /** Sounds */
    private final MiningSound sound;

    //------------------------------------------------------------------------------
    private Image titel;//Bild Hauptmenue-Bildschirm

    //Aliens und Soldaten
    private Image alien1_i, aliena1_i, aliena2_i, aliena3_i, soldat_i, soldata1_i, soldata2_i;
    private Image nahkaempfer_i, nahkaempfera1_i, nahkaempfera2_i;        //Bilder-Objekte Soldaten
    private Image raketenbot_i, raketenbota1_i, raketenbota2_i;            //Bilder-Objekte Soldaten
    private Image splash1_i, splash2_i, splash3_i;                        //Bilder-Objekte Explosionen
    private Image rakete1_i, rakete2_i, rakete3_i;                        //Bilder-Objekte Raketen
    private Image bauarbeiter_i, bauarbeitera1_i, bauarbeitera2_i;        //Bilder-Objekte Bauarbeiter
    private Image konstrukt1_i, konstrukt2_i, konstrukt3_i, konstrukt4_i;//Bilder-Objekte Konstrukte
    private Image kaserne1_i, kaserne2_i, kaserne3_i;                        //Bilder-Objekte Kaserne zeichnen
    private Image turm1_i, turm2_i;                                        //Bilder-Objekte Turm zeichnen
    private Image eturm1_i, eturm2_i;                                        //Bilder-Objekte Turm (Gegner) zeichnen
    private Image bspool1_i, bspool2_i, bspool3_i, bspool4_i;                //Bilder-Objekte Baumspule zeichnen

    private Image werkstatt1_i;                                                    //Bilder-Objekte Werkstatt von aussen


    private Image mond_i2, mond_i4, mond_i5, mond_i6;                    //Bilder-Objekte Mond mit Kratern
    private Image wasser1_i;                                    //Bilder-Objekte Wasser
    private Image mineralien1_i, mineralien2_i, mineralien3_i, mineralien4_i;                    //Bilder-Objekte Mineralien
    private Image geb_oben1_i, geb_oben2_i, geb_oben3_i;        //Bilder-Objekte Geb
    private Image oturm1_i, oturm2_i, oturm3_i;//Bild Ölturm

    private Image mineralien_i;//Bild Mineralien ICON
    private Image sanduhr_i; //Bild Symbol Sanduhr

    private Image stern1_i;    //Bild Stern 1
    private Image stern2_i;    //Bild Stern 2
    private Image stern3_i;    //Bild Stern 3

    /**
     * sound_isplaying 0 means no sound; sounds_an 1 enables output.
     */
    private int movex, movey, dontmove, sound_isplaying = 0, sound_counter, sounds_an = 1;
    private byte[][] units;
    private byte[][] map;
    private byte[][][] buildings;                /*speichert Positionen und Eigenschaften
                                                 *aller Building-Objekte*/
    private byte[][] blist;                /*speichert Positionen und Eigenschaften
                                                 *aller Building-Objekte (Spieler)*/
    private byte[][] eblist;            /*speichert Positionen und Eigenschaften
                                                 *aller Building-Objekte (Gegner)*/
    private byte[][] enemys;
    private byte[][] ulist;    /*speichert Positionen und Eigenschaften
                                                 *aller Einheiten(Itemobjekte)*/
    private byte[][] elist;
    private byte[][] shots;
    private byte[][] _ulist;
    private byte[][] _elist;
    private byte[] updates, starsplayed;
    private byte[][] starsinfo;
    private String[] starsnames;
    private String str, str1, str2, str3, str4, str5;
    private byte[] bb;
    private int starselect = 0, starselectoffset = 0, maxstarshow = 0;
    private byte[][] aimap;
    private int[][][] triggermap;
    private byte selectedunits;
    private byte[] selectedulist;
    private int start, selectmode, selectitem, selectoption, maxselect, selectbuilding, menue, ch, cw, fh, fw, fx, fy,
            cx, cy, xms, yms, mx, my, strH, strW, optH, optW, optSX, optSY;
    private int zeit = 9000, maxzeit = 9000, mineralien = 200, maxmineralien = 9999,
            mineralien_needed = 400, konto = 0, score = 0, highscore[], mission = 1, triggercounter = 0,
            spawnrate = 99, fquote = 15, fdauer = 20, minalt, minneu, minneucounter, level = 0;

    private int tutorial = 0, showmap = 0, last_build = 0, last_unit = 0, units_killed = 0, last_destroyed = 0,
            _1_pressed = 0, bindex = 0, enemyHP = 50, reperaturdauer = 4;


    MiningCanvas(MiningMIDlet midlet, Display display) {
        this.midlet = midlet;
        this.display = display;
        sound = new MiningSound();
        /* Setze ganzen Screen fuer das MiningCanvas */
        ch = getHeight();
        cw = getWidth();
        // maxstarshow is the width divided by 18, e.g. 5 at 96 pixels.
        maxstarshow = cw / 18;
        fh = 8;
        fw = 8;
        // Visible cells per axis with 8-pixel fields, e.g. a width of 128 gives fx 16. The byte
        // cast keeps the value only for sizes up to 1023 pixels.
        fx = (byte)(cw / fw);
        fy = (byte)(ch / fh);
        xms = 49;
        yms = 49;
        cx = 2;
        // Starts the cursor two rows above the bottom of the screen, with the view scrolled to the
        // bottom of the 49-row map: my = 49 - fy.
        cy = fy - 2;
        mx = 0;
        my = yms - fy;
        random = new Random();
        // These grids are 55 wide while the map extent xms and yms is 49; buildings is 50 by 50.
        map = new byte[55][55];
        units = new byte[55][55];
        ulist = new byte[55][16];
        buildings = new byte[50][50][3];
        blist = new byte[55][7];
        eblist = new byte[55][7];
        enemys = new byte[55][55];
        elist = new byte[55][16];
        shots = new byte[100][11];
        _ulist = new byte[20][20];
        _elist = new byte[20][20];
        selectedulist = new byte[26];
        aimap = new byte[5][5];
        triggermap = new int[5][5][10];
        updates = new byte[11];
        starsplayed = new byte[15];
        starsinfo = new byte[15][5];
        starsnames = new String[15];
        bb = new byte[25];
        highscore = new int[4];

        //-----------------Daten laden---------------------------------------------------------------------------------------------------------------------------------------
        initData();
        loadscore();
        sound.setVolume(255);
    }

    /**
     * Folds nextInt() to a non-negative value by flipping the sign, then reduces it modulo zahl,
     * so zufall(3) gives 0, 1 or 2 for an ordinary draw. zahl must not be zero, or the % throws
     * ArithmeticException.
     */
    private int zufall(int zahl) {
        int x = 0;
        x = random.nextInt();
        if (x < 0)
            x = x * -1;
        x = (x % zahl);
        return x;
    }

    //-----------------------------------------------------------------------------------
    //start managing the thread
    void startAnimation() {
        titel = createImage("/titel3510i.gif");
        animationThread = new Thread(this);
        animationThread.start();
    }

    /**
     * Returns null when the resource cannot be read, and callers keep the null.
     */
    private static Image createImage(String filename) {
        Image image = null;
        try {
            image = Image.createImage(filename);
        } catch (IOException e) { /* Do nothing */ }
        return image;
    }

    void stopAnimation() {
        animationThread = null;
    }

    public void run() {
        /* 100 ms per tick */
        int millis_per_tick = 100;
        Thread currentThread = Thread.currentThread();
        try {
            // The loop runs only while this thread is still the registered animation thread.
            // stopAnimation clears the volatile field, and the loop ends at its next check. A new
            // startAnimation ends an older loop the same way.
            while (currentThread == animationThread) {
                long startTime = System.currentTimeMillis();
                tick();
                repaint(0, 0, getWidth(), getHeight());
                serviceRepaints();

                // Sprites load after the first tick and repaint, so the title frame can show
                // before this long batch. start = 1 marks loading as done. Any image that fails to
                // load stays null.
                if (start == 0) {
                    mond_i2 = createImage("/mond2.gif");
                    mond_i4 = createImage("/mond4.gif");
                    mond_i5 = createImage("/mond5.gif");
                    mond_i6 = createImage("/mond6.gif");
                    wasser1_i = createImage("/wasser2.gif");
                    soldat_i = createImage("/soldat.gif");
                    soldata1_i = createImage("/soldata1.gif");
                    soldata2_i = createImage("/soldata2.gif");
                    nahkaempfer_i = createImage("/nahkaempfer.gif");
                    nahkaempfera1_i = createImage("/nahkaempfera1.gif");
                    nahkaempfera2_i = createImage("/nahkaempfera2.gif");
                    raketenbot_i = createImage("/raketenbot.gif");
                    raketenbota1_i = createImage("/raketenbota1.gif");
                    raketenbota2_i = createImage("/raketenbota2.gif");
                    bauarbeiter_i = createImage("/bauarbeiter.gif");
                    bauarbeitera1_i = createImage("/bauarbeitera1.gif");
                    bauarbeitera2_i = createImage("/bauarbeitera2.gif");
                    alien1_i = createImage("/alien1.gif");
                    aliena1_i = createImage("/aliena1.gif");
                    aliena2_i = createImage("/aliena2.gif");
                    aliena3_i = createImage("/aliena3.gif");
                    splash1_i = createImage("/splash1.gif");
                    splash2_i = createImage("/splash2.gif");
                    splash3_i = createImage("/splash3.gif");
                    rakete1_i = createImage("/rakete1.gif");
                    rakete2_i = createImage("/rakete2.gif");
                    rakete3_i = createImage("/rakete3.gif");
                    konstrukt1_i = createImage("/konstruktion1.gif");
                    konstrukt2_i = createImage("/konstruktion2.gif");
                    konstrukt3_i = createImage("/konstruktion3.gif");
                    konstrukt4_i = createImage("/konstruktion4.gif");
                    mineralien1_i = createImage("/mineralien1.gif");
                    mineralien2_i = createImage("/mineralien2.gif");
                    mineralien3_i = createImage("/mineralien3.gif");
                    mineralien4_i = createImage("/mineralien4.gif");
                    kaserne1_i = createImage("/kaserne_1.gif");
                    kaserne2_i = createImage("/kaserne_2.gif");
                    kaserne3_i = createImage("/kaserne_3.gif");
                    turm1_i = createImage("/turm_1.gif");
                    turm2_i = createImage("/turm_2.gif");
                    eturm1_i = createImage("/eturm_1.gif");
                    eturm2_i = createImage("/eturm_2.gif");
                    bspool1_i = createImage("/bspool1.gif");
                    bspool2_i = createImage("/bspool2.gif");
                    bspool3_i = createImage("/bspool3.gif");
                    bspool4_i = createImage("/bspool4.gif");
                    werkstatt1_i = createImage("/werkstatt1.gif");
                    geb_oben1_i = createImage("/geb_oben_1.gif");
                    geb_oben2_i = createImage("/geb_oben_2.gif");
                    geb_oben3_i = createImage("/geb_oben_3.gif");
                    oturm1_i = createImage("/oelturm_1.gif");
                    oturm2_i = createImage("/oelturm_2.gif");
                    oturm3_i = createImage("/oelturm_3.gif");
                    mineralien_i = createImage("/mineral_icon.gif");
                    sanduhr_i = createImage("/sanduhr.gif");
                    stern1_i = createImage("/stern1.gif");
                    stern2_i = createImage("/stern2.gif");
                    stern3_i = createImage("/stern3.gif");
                    start = 1;//menue-start aktivieren!
                }
                //----------------------------------------------------------------------
                long elapsedTime = System.currentTimeMillis() - startTime;
                if (elapsedTime < millis_per_tick) {
                    // wait needs the monitor of this and fills the rest of the 100 ms tick. A tick
                    // that already took 100 ms or more only yields, so slow ticks are not made up.
                    synchronized (this) {
                        wait(millis_per_tick - elapsedTime);
                    }
                } else {
                    Thread.yield();
                }
            }
        } catch (InterruptedException ie) { /* do nothing */ }
    }


    //=======================================================================================
    private synchronized void tick() {
        if (start == 2) { //Cursor-Bewegungen
            if (dontmove == 0) {
                // These four checks cancel a step that would put the map position mx+cx or my+cy
                // outside 0 to xms-1 or 0 to yms-1. Example: with fx 12, mx 37 and cx 11 the
                // cursor is on column 48, and a right step would reach 49, so it is dropped.
                if (my + cy + movey >= yms) {
                    movey = 0;
                }
                if (my + cy + movey < 0) {
                    movey = 0;
                }
                if (mx + cx + movex >= xms) {
                    movex = 0;
                }
                if (mx + cx + movex < 0) {
                    movex = 0;
                }
                // The cursor moves within the visible cells 0 to fx-1. At the edge the view offset
                // scrolls instead.
                if (movex == 1) {
                    if (cx < fx - 1) {
                        cx = cx + 1;
                    } else if (cx == fx - 1) {
                        mx = mx + 1;
                    }
                }
                if (movex == -1) {
                    if (cx > 0) {
                        cx = cx - 1;
                    } else if (cx == 0) {
                        mx = mx - 1;
                    }
                }
                if (movey == 1) {
                    if (cy < fy - 1) {
                        cy = cy + 1;
                    } else if (cy == fy - 1) {
                        my = my + 1;
                    }
                }
                if (movey == -1) {
                    if (cy > 0) {
                        cy = cy - 1;
                    } else if (cy == 0) {
                        my = my - 1;
                    }
                }
            }
        }
        // dontmove counts down one per tick and stops at 0. While it is above 0 the cursor ignores
        // movex and movey.
        dontmove--;
        if (dontmove < 0) {
            dontmove = 0;
        }
        // Called every tick, so each sound step lasts one 100 ms tick.
        playSounds();
    }

    //=======================================================================================

    private String intToStr(int zahl) {
        // Each digit is built by adding 48, the char code of '0'. Once a higher digit is written,
        // set forces the lower places, so 4072 gives "4072" and not "472". Expects 0 to 999999;
        // larger or negative input yields non-digit characters.
        int ziffer, set = 0;
        String string = "";
        if (zahl >= 100000) {
            ziffer = zahl / 100000 + 48;
            string = string + ((char)ziffer);
            zahl = zahl - zahl / 100000 * 100000;
            set = 1;
        }
        if (zahl >= 10000 || set == 1) {
            ziffer = zahl / 10000 + 48;
            string = string + ((char)ziffer);
            zahl = zahl - zahl / 10000 * 10000;
            set = 1;
        }
        if (zahl >= 1000 || set == 1) {
            ziffer = zahl / 1000 + 48;
            string = string + ((char)ziffer);
            zahl = zahl - zahl / 1000 * 1000;
            set = 1;
        }
        if (zahl >= 100 || set == 1) {
            ziffer = zahl / 100 + 48;
            string = string + ((char)ziffer);
            zahl = zahl - zahl / 100 * 100;
            set = 1;
        }
        if (zahl >= 10 || set == 1) {
            ziffer = zahl / 10 + 48;
            string = string + ((char)ziffer);
            zahl = zahl - zahl / 10 * 10;
            set = 1;
        }
        ziffer = zahl + 48;
        string = string + ((char)ziffer);
        return string;
    }


    public void paint(Graphics g) {
        /* Erase background */
        g.setColor(0, 0, 0);
        // Clears the whole canvas to black every frame, so draw starts from an empty screen.
        g.fillRect(0, 0, getWidth(), getHeight());
        draw(g);
    }


    //=======================================================================================
    //=======================================================================================
    //------------------------------initiate Gamedata--------------------------------------------------
    private void initData() {
        // Rows of _ulist are indexed by unit type. Only types 1, 2, 3, 5 and 9 get values; the
        // other rows stay zero. Every value must fit in a signed byte, -128 to 127.
        _ulist[1][0] = 50;//Gesundheit
        _ulist[1][1] = 8;//Angriff
        _ulist[1][2] = 12;//Autonomie
        _ulist[1][3] = 3;// Tempo
        _ulist[1][4] = 3;// Verbrauch / 3
        _ulist[1][5] = 1;// Klasse
        _ulist[1][6] = 10;
        _ulist[2][0] = 30;
        _ulist[2][1] = 4;
        _ulist[2][2] = 6;
        _ulist[2][3] = 1;
        _ulist[2][4] = 4;
        _ulist[2][5] = 5; // Klasse
        _ulist[2][6] = 15;
        _ulist[3][0] = 20;
        _ulist[3][1] = 12;
        _ulist[3][2] = 40;
        _ulist[3][3] = 6;
        _ulist[3][4] = 14;
        _ulist[3][5] = 8;
        _ulist[3][6] = 20;
        _ulist[9][0] = 15;
        _ulist[9][1] = 6;
        _ulist[9][2] = 100;
        _ulist[9][3] = 1;
        _ulist[9][4] = 1;
        _ulist[9][5] = 0;
        _ulist[9][6] = 10;
        _ulist[5][0] = 100;
        _ulist[5][1] = 100;
        _ulist[5][2] = 5;
        _ulist[5][3] = 4;
        _ulist[5][4] = 3;
        _ulist[5][5] = 0;
        _ulist[5][6] = 25;

        fquote = 15;

        // The upgrade branches overwrite base values written just above, so calling initData again
        // for the same updates gives the same stats each time.
        if (updates[0] == 1) {
            _ulist[1][1] = 6;
            _ulist[2][1] = 3;
            _ulist[3][1] = 10;
            _ulist[9][1] = 5;
        }
        if (updates[2] == 1) {
            _ulist[1][4] = 4;
        }
        if (updates[3] == 1) {
            _ulist[5][2] = 3;
        }
        if (updates[4] == 1) {
            fquote = 18;
        }
        if (updates[5] == 1) {
            _ulist[1][0] = 66;
            _ulist[2][0] = 40;
            _ulist[3][0] = 26;
            _ulist[9][0] = 20;
        }
        if (updates[6] == 1) {
            _ulist[3][2] = 23;
        }
        if (updates[7] == 1) {
            _ulist[2][3] = 3;
            _ulist[2][4] = 6;
            _ulist[2][5] = 6;
        }
        // Must stay after the updates[7] block. With both set, the tempo of type 2 goes 1, then 3,
        // then 4.
        if (updates[8] == 1) {
            _ulist[1][3]++;
            _ulist[5][3]++;
            if (updates[7] == 1) _ulist[2][3]++;
        }

        _elist[1][0] = 40;
        _elist[1][1] = 12;
        _elist[1][2] = 10;
        _elist[1][3] = 3;
        _elist[1][4] = 3;
        _elist[1][5] = 1;//klasse
        _elist[1][6] = 10;

        // Only rows 0 to 9 and columns 0 to 3 are filled. Rows 10 to 14 and column 4 stay zero,
        // and starsnames 10 to 14 stay null.
        starsinfo[0][0] = 1;
        starsinfo[0][1] = 8;
        starsinfo[0][2] = 11;
        starsinfo[0][3] = 44;
        starsinfo[1][0] = 1;
        starsinfo[1][1] = 9;
        starsinfo[1][2] = 18;
        starsinfo[1][3] = 50;
        starsinfo[2][0] = 1;
        starsinfo[2][1] = 9;
        starsinfo[2][2] = 38;
        starsinfo[2][3] = 75;
        starsinfo[3][0] = 2;
        starsinfo[3][1] = 12;
        starsinfo[3][2] = 41;
        starsinfo[3][3] = 60;
        starsinfo[4][0] = 3;
        starsinfo[4][1] = 25;
        starsinfo[4][2] = 39;
        starsinfo[4][3] = 100;
        starsinfo[5][0] = 2;
        starsinfo[5][1] = 16;
        starsinfo[5][2] = 50;
        starsinfo[5][3] = 75;
        starsinfo[6][0] = 1;
        starsinfo[6][1] = 9;
        starsinfo[6][2] = 75;
        starsinfo[6][3] = 113;
        starsinfo[7][0] = 3;
        starsinfo[7][1] = 25;
        starsinfo[7][2] = 84;
        starsinfo[7][3] = 100;
        starsinfo[8][0] = 2;
        starsinfo[8][1] = 16;
        starsinfo[8][2] = 76;
        starsinfo[8][3] = 76;
        starsinfo[9][0] = 3;
        starsinfo[9][1] = 25;
        starsinfo[9][2] = 100;
        starsinfo[9][3] = 125;

        starsnames[0] = "Alpha Terra";
        starsnames[1] = "Tricolix";
        starsnames[2] = "Gamma Zentauri";
        starsnames[3] = "Utrum Zeta";
        starsnames[4] = "Exolum IV";
        starsnames[5] = "Ars Exibis";
        starsnames[6] = "Delta X";
        starsnames[7] = "Hornum XII";
        starsnames[8] = "Septum Luna";
        starsnames[9] = "Final Battle";

    }

    //------------------------------Sounds--------------------------------------------------
    private void setSound(int request) {
        // Priority rule: a request replaces the running sound only if its number is higher. Since
        // 0 in sound_isplaying means idle, any listed request can start from silence. Values not
        // listed below are ignored.
        if (request > sound_isplaying) {
            if (request == 1) {
                sound_counter = 1;
                sound_isplaying = request;
            }
            if (request == 5) {
                sound_counter = 3;
                sound_isplaying = request;
            }
            // The counter starts at 1 for 10 and 15, so only the step-1 tone of those sequences
            // plays.
            if (request == 10) {
                sound_counter = 1;
                sound_isplaying = request;
            }
            if (request == 15) {
                sound_counter = 1;
                sound_isplaying = request;
            }
            if (request == 16) {
                sound_counter = 7;
                sound_isplaying = request;
            }
            if (request == 18) {
                sound_counter = 5;
                sound_isplaying = request;
            }
            if (request == 20) {
                sound_counter = 10;
                sound_isplaying = request;
            }
            // Cursor and selection tones start only from silence. The counter is the request minus
            // 30, so 37 runs 7 ticks, all under state 30.
            if (request > 30 && request < 40 && sound_isplaying == 0) {
                sound_counter = (request - 30) * 1;
                sound_isplaying = 30;
            }
            if (request == 100) {
                sound_isplaying = 100;
                sound_counter = 2;
            }
            if (request == 101) {
                sound_isplaying = 101;
                sound_counter = 2;
            }
            if (request == 110) {
                sound_isplaying = 110;
                sound_counter = 5;
            }

        }
    }

    private void playSounds() {
        // With sounds off the counter is not decremented, so a pending sound keeps its step and
        // still blocks lower requests until sounds_an is 1 again.
        if (sounds_an == 1) {
            if (sound_isplaying == 1) {// normaler Schuss
                sound.play(300, 150);
            }
            if (sound_isplaying == 5) {//Gewehrschuss
                if (sound_counter == 3) {
                    sound.play(250, 150);
                }
                if (sound_counter == 2) {
                    sound.play(400, 150);
                }
                if (sound_counter == 1) {
                    sound.play(550, 150);
                }
            }
            if (sound_isplaying == 10) {//normale explosion
                if (sound_counter == 3) {
                    sound.play(400, 150);
                }
                if (sound_counter == 2) {
                    sound.play(500, 150);
                }
                if (sound_counter == 1) {
                    sound.play(300 + zufall(3) * 50, 200);
                }
            }
            if (sound_isplaying == 15) {//klein explosion
                if (sound_counter == 3) {
                    sound.play(600, 150);
                }
                if (sound_counter == 2) {
                    sound.play(0, 100);
                }
                if (sound_counter == 1) {
                    sound.play(600 + zufall(3) * 50, 200);
                }
            }
            if (sound_isplaying == 16) {//klein Explosion2
                if (sound_counter == 7) {
                    sound.play(500, 300);
                }
                if (sound_counter == 5) {
                    sound.play(600, 300);
                }
                if (sound_counter == 3) {
                    sound.play(700, 300);
                }
                if (sound_counter == 1) {
                    sound.play(500, 200);
                }
            }
            if (sound_isplaying == 18) {//MaschinenGewehr
                if (sound_counter == 5) {
                    sound.play(500, 100);
                }
                if (sound_counter == 4) {
                    sound.play(100, 110);
                }
                if (sound_counter == 3) {
                    sound.play(300, 120);
                }
                if (sound_counter == 2) {
                    sound.play(250, 130);
                }
                if (sound_counter == 1) {
                    sound.play(600, 250);
                }
            }
            if (sound_isplaying == 20) {//Bau-Sound
                if (sound_counter == 10) {
                    sound.play(500, 250);
                }
                if (sound_counter == 8) {
                    sound.play(700, 270);
                }
                if (sound_counter == 6) {
                    sound.play(600, 290);
                }
                if (sound_counter == 4) {
                    sound.play(800, 310);
                }
                if (sound_counter == 2) {
                    sound.play(700, 400);
                }
            }
            // Alternates two tones on odd counter values; even ticks stay silent.
            if (sound_isplaying == 30) {//Selection und Cursor
                if (sound_counter % 4 == 3) {
                    sound.play(1000, 150);
                }
                if (sound_counter % 4 == 1) {
                    sound.play(1100, 150);
                }
            }
            if (sound_isplaying == 100) {
                if (sound_counter == 1) {
                    // Pitch rises with mineralien_needed, e.g. 400 gives 500.
                    sound.play(300 + mineralien_needed / 2, 250);
                }
            }
            if (sound_isplaying == 101) {
                if (sound_counter == 1) {
                    // Pitch falls as mineralien grows, e.g. 200 gives 700 and 998 gives 301. From
                    // 1000 on it stays at 300.
                    if (mineralien < 1000) {
                        sound.play(800 - mineralien / 2, 250);
                    }
                    if (mineralien >= 1000) {
                        sound.play(300, 250);
                    }
                }
            }
            if (sound_isplaying == 110) {
                if (sound_counter == 5) {
                    sound.play(500, 300);
                }
                if (sound_counter == 3) {
                    sound.play(400, 700);
                }
            }
            // One step per tick, taken after the tone for the current step. At 0 the state returns
            // to idle, which is what lets a lower-numbered request start again.
            sound_counter = sound_counter - 1;
            if (sound_counter <= 0) {
                sound_counter = 0;
                sound_isplaying = 0;
            }
        }
    }
}
