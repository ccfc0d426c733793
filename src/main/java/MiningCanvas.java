/*
 * Runs a tile-based mining and combat game on a full-screen MIDP canvas. The run thread calls tick
 * and repaints about every 100 ms, and the paint pass is also where a mission advances: while
 * start is 2, draw runs one step of targeting, combat, rockets and buildings after painting the
 * map. Key events change the screen state in start and the menu page in menue, and doOptions acts
 * on the highlighted row when FIRE is pressed. Units, aliens, buildings and shots live in slot
 * lists whose first byte marks a free slot, while units and enemys mirror slot numbers onto cells
 * and mapabgleich rewrites them from the lists after each step. createMap clears these lists and
 * grids and lays out a mission before setting start to 2, and two record stores keep progress and
 * high scores.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Full-screen canvas that runs the game loop on its own thread at one tick per 100 ms and paints
 * after each tick.
 * <p>
 * The drawing routine paints the map, buildings, units, cursor, HUD, tutorial text and star
 * selection screen, and runs the per-frame simulation while a mission is active.
 * <p>
 * It also runs the game menus, places player and enemy buildings and updates enemy buildings
 * each frame. Menu state lives in menue and selectoption, and the map lives in the byte grids.
 * <p>
 * Simulates and draws enemy and player units on a tile grid. Each simulate method updates unit
 * state and draws bars, shots and explosions into the given Graphics.
 * <p>
 * All mission state lives in fixed-size arrays that createMap refills in place.
 */
class MiningCanvas extends FullCanvas implements Runnable {

    /** MidLet */
    private final MiningMIDlet midlet;
    private final Display display;
    /**
     * Single generator behind zufall; createmapField draws ground, mineral clusters, pool and
     * alien positions from it and playSounds varies two explosion pitches with it, so each
     * createMap call lays out a different map.
     */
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
    /**
     * For every unit type the plain image is drawn while ulist[2] is 0, and the two a-images
     * alternate by the parity of the step countdown ulist[7] while the unit has any other state;
     * aliens cycle three frames by [7] modulo 3.
     */
    private Image nahkaempfer_i, nahkaempfera1_i, nahkaempfera2_i;        //Bilder-Objekte Soldaten
    private Image raketenbot_i, raketenbota1_i, raketenbota2_i;            //Bilder-Objekte Soldaten
    /**
     * splash1, 2 and 3 each show for two ticks while a dead alien's HP byte counts from -1 down to
     * -6 in simulateEnemy.
     */
    private Image splash1_i, splash2_i, splash3_i;                        //Bilder-Objekte Explosionen
    /**
     * A flying shot alternates rakete1 and rakete2 by its sub-step counter; after impact the six
     * explosion states 2 to 7 draw rakete1, 2, 3, 3, 2, 1 over a 3x3 block.
     */
    private Image rakete1_i, rakete2_i, rakete3_i;                        //Bilder-Objekte Raketen
    private Image bauarbeiter_i, bauarbeitera1_i, bauarbeitera2_i;        //Bilder-Objekte Bauarbeiter
    /**
     * Drawn for building layer [2] values 1 to 4, which watchBuilding sets once a tile's progress
     * byte passes 20, 40, 60 and 80; value 70 also maps to the fourth image.
     */
    private Image konstrukt1_i, konstrukt2_i, konstrukt3_i, konstrukt4_i;//Bilder-Objekte Konstrukte
    /**
     * Finished ids 61 to 63, that is the factory's lower part ids 11 to 13 plus 50.
     */
    private Image kaserne1_i, kaserne2_i, kaserne3_i;                        //Bilder-Objekte Kaserne zeichnen
    /**
     * Finished ids 71 and 72, from turret parts 21 and 22.
     */
    private Image turm1_i, turm2_i;                                        //Bilder-Objekte Turm zeichnen
    /**
     * Alien tower tiles 106 (upper) and 107 (anchor), set directly by createEBuildings.
     */
    private Image eturm1_i, eturm2_i;                                        //Bilder-Objekte Turm (Gegner) zeichnen
    /**
     * Alien pool tiles 101 to 104 in a 2x2 block whose bottom-right cell is the anchor.
     */
    private Image bspool1_i, bspool2_i, bspool3_i, bspool4_i;                //Bilder-Objekte Spawning-Pool (Gegner) zeichnen

    /**
     * Drawn for id 76, which all three lower workshop cells reach from part 26.
     */
    private Image werkstatt1_i;                                                    //Bilder-Objekte Werkstatt von aussen


    /**
     * Ground kinds 0 to 3 of the map grid, picked at random per 2x2 block by createmapField.
     */
    private Image mond_i2, mond_i4, mond_i5, mond_i6;                    //Bilder-Objekte Mond mit Kratern
    /**
     * Map value 20; any map value of 20 or more stops unit and alien movement.
     */
    private Image wasser1_i;                                    //Bilder-Objekte Wasser
    /**
     * Mineral levels 10 to 13; each growth step in createmapField raises a block by one level and
     * each depletion in watchBuilding lowers it by one.
     */
    private Image mineralien1_i, mineralien2_i, mineralien3_i, mineralien4_i;                    //Bilder-Objekte Mineralien
    /**
     * Upper factory and workshop tiles: ids 51 to 53 come from factory parts 1 to 3, ids 77 to 79
     * from workshop parts 27 to 29.
     */
    private Image geb_oben1_i, geb_oben2_i, geb_oben3_i;        //Bilder-Objekte Geb
    /**
     * Mining station column, ids 66 to 68 from parts 16 to 18, top to bottom.
     */
    private Image oturm1_i, oturm2_i, oturm3_i;//Bild Ölturm

    /**
     * HUD icon at the top left, also used as the bullet icon in the mining result and star panels.
     */
    private Image mineralien_i;//Bild Mineralien ICON
    private Image sanduhr_i; //Bild Symbol Sanduhr

    /**
     * stern1 to stern3 are chosen by starsinfo[i][0] on the star map.
     */
    private Image stern1_i;    //Bild Stern 1
    private Image stern2_i;    //Bild Stern 2
    private Image stern3_i;    //Bild Stern 3

    /**
     * movex and movey hold the held direction as -1, 0 or 1; dontmove counts ticks left before a
     * held key repeats; sound_isplaying is the running sound code and sound_counter its remaining
     * ticks; sounds_an is 1 for sound on and 2 for off.
     */
    private int movex, movey, dontmove, sound_isplaying = 0, sound_counter, sounds_an = 1;
    /**
     * These grids are indexed [x][y] over 50 by 50 cells, matching the clearing loops in
     * createMap. buildings keeps three bytes per cell.
     * units and enemys hold each unit's slot index into ulist/elist per cell, so 0 reads as an empty
     * cell.
     */
    private byte[][] units;
    /**
     * map holds terrain per cell, written as identical 2x2 blocks starting on even coordinates,
     * and draw reads one cell per block. Values: 0 to 3 ground, 10 to 13 mineral levels, 20
     * blocking terrain. With 55 columns the mining step can read x + 1 next to the last even cell.
     */
    private byte[][] map;
    private byte[][][] buildings;                /*speichert Positionen und Eigenschaften
                                                 *aller Building-Objekte*/
    private byte[][] blist;                /*speichert Positionen und Eigenschaften
                                                 *aller Building-Objekte (Spieler)*/
    private byte[][] eblist;            /*speichert Positionen und Eigenschaften
                                                 *aller Building-Objekte (Gegner)*/
    private byte[][] enemys;
    /**
     * Each of these lists needs at least 50 rows, since createMap walks rows 0 to 49.
     * A ulist/elist row is one slot: [0] type (0 = free), [1] HP, [2] state, [3] reload countdown,
     * [4],[5] cell, [6] target slot, [7] step countdown, [8],[9] destination, [10],[11] step
     * direction. _ulist/_elist rows are per type: [1] frames per step, [2] reload, [3] range, [4]
     * damage; _ulist also has [0] max HP and [5] building damage.
     */
    private byte[][] ulist;    /*speichert Positionen und Eigenschaften
                                                 *aller Einheiten(Itemobjekte)*/
    private byte[][] elist;
    /**
     * Each shot row: [0] 0 free, 1 flying, 2 to 7 explosion frames; [1],[2] start cell; [3],[4]
     * target cell; [5],[6] current cell; [7] ticks since the last step; [8] ticks per cell; [9]
     * damage to aliens; [10] damage to alien buildings.
     */
    private byte[][] shots;
    /**
     * Indexed by unit type 1, 2, 3 and 9, plus row 5 for the player turret; column [6] is the
     * price paid in doOptions and createBuildings. initData fills it.
     */
    private byte[][] _ulist;
    /**
     * Only row 1 is filled; aliens read step ticks [1], reload [2] and range [3] from it.
     */
    private byte[][] _elist;
    /**
     * One flag per upgrade, 1 once bought; index i belongs to shop page 60 + i and is applied to
     * _ulist and fquote by initData.
     */
    private byte[] updates; //Archiv
    /**
     * Per planet: 0 playable, 1 finished, 2 locked; the final planet's entry is recomputed on
     * every star-map paint.
     */
    private byte[] starsplayed; //Archiv
    /**
     * Per planet: [0] picks the star image, [1] to [3] are the three bar values on the star map,
     * scaled against 25, 100 and 125.
     */
    private byte[][] starsinfo;
    /**
     * Indexed by mission - 1 in the mission intro and by the star-map selection.
     */
    private String[] starsnames;
    /**
     * str1 to str5 are the five centred tutorial lines chosen by the current step.
     */
    private String str, str1, str2, str3, str4, str5;
    /**
     * Shared write buffer; savegame fills 24 bytes of it, savescore the first 6.
     */
    private byte[] bb;
    /**
     * starselect is the frame position within the visible row, starselectoffset how far the row is
     * scrolled, and maxstarshow how many 18-pixel star slots fit the width.
     */
    private int starselect = 0, starselectoffset = 0, maxstarshow = 0;
    /**
     * Activation per 10x10-cell region, indexed [x/10][y/10]; where it is 0, simulateAI keeps the
     * aliens of that region idle. Own units switch their region on in mapabgleich.
     */
    private byte[][] aimap;
    /**
     * Up to ten codes per region; when an own unit enters a region whose entry [0] is set, each
     * code c > 0 switches on region ((c - 100) / 10, (c - 100) % 10).
     */
    private int[][][] triggermap;
    /**
     * Number of valid entries in selectedulist.
     */
    private byte selectedunits;
    /**
     * Slot numbers of the selected units; 26 entries hold the 25 cells of the largest box.
     */
    private byte[] selectedulist;
    /**
     * start is the screen state: 0 loading, 1 title, 2 running mission, 3 menu over a paused
     * mission, 4 star map, 5 save menu over the star map, 9 main menu over the title. cx, cy are
     * the cursor cell on screen, mx, my the scroll offset in cells, xms, yms the map bounds for
     * cursor limits and range scans. selectmode 0, 2, 3 pick with a 1x1, 3x3 or 5x5 box; 1, 4, 5
     * give orders.
     */
    private int start, selectmode, selectitem, ch, cw,
            cx, cy, xms, yms, mx, my, strH, strW, optH, optW, optSX, optSY;
    private int selectoption;            // current selected
    private int maxselect;            // range for the menue-cursor
    private int selectbuilding;    // selected building
    //menue kann die Nummer der jeweiligen Seite aufnehmen:
    //(hauptmenü, einheitenmenü, fabrikmenü, aufrüstmenü, ...)
    private int menue;
    private int fh;           // Feldhoehe
    private int fw;           // Feldbreite
    private int fx;           // Anzahl Felder x
    private int fy;           // Anzahl Felder y
    /**
     * createMap assigns zeit, maxzeit, mineralien, mineralien_needed and triggercounter for every
     * mission, mission 0 included; maxmineralien stays 9999.
     */
    private int zeit = 9000, maxzeit = 9000, maxmineralien = 9999, triggercounter = 0,
            spawnrate = 99, fquote = 15, fdauer = 20, minalt, minneu, minneucounter, level = 0;
    /**
     * Current mineral stock; mining adds to it, purchases subtract, and draw caps it at
     * maxmineralien each frame.
     */
    private int mineralien = 200;
    /**
     * Mission goal; the mining result menu pays it off before anything reaches konto.
     */
    private int mineralien_needed = 400;
    /**
     * Account carried between missions; it receives the surplus over the goal and pays for
     * upgrades.
     */
    private int konto = 0;
    /**
     * Sum of the surpluses of finished missions, compared with highscore[level] after mission 10.
     */
    private int score = 0;
    /**
     * Best score per difficulty level 0 to 2.
     */
    private int highscore[];
    /**
     * 0 is the tutorial; 1 to 10 are planets 0 to 9 of the star map.
     */
    private int mission = 1;

    /**
     * Tutorial step and the flags its checks in draw poll: last_build (1 factory, 2 station, 4
     * workshop, plus 10 per turret), last_unit, units_killed, last_destroyed and _1_pressed.
     * enemyHP is every alien's starting life and reperaturdauer the workshop's ticks per healed
     * point.
     */
    private int tutorial = 0, showmap = 0, last_build = 0, last_unit = 0, units_killed = 0, last_destroyed = 0,
            _1_pressed = 0, bindex = 0, enemyHP = 50, reperaturdauer = 4;


    /**
     * Sets the view geometry from the canvas size, allocates every grid and list once (createMap
     * later refills them in place) and loads the stored high scores.
     */
    MiningCanvas(MiningMIDlet midlet, Display display) {
        this.midlet = midlet;
        this.display = display;
        sound = new MiningSound();
        /* Setze ganzen Screen fuer das MiningCanvas */
        ch = getHeight();
        cw = getWidth();
        // Star slots are 18 pixels wide, so a width of 128 shows 7 planets at a time.
        maxstarshow = cw / 18;
        fh = 8;
        fw = 8;
        // Visible cells per axis with 8-pixel fields, e.g. a width of 128 gives fx 16.
        fx = cw / fw;
        fy = ch / fh;
        // Default bounds until createMap sets the mission's own.
        xms = 49;
        yms = 49;
        // The cursor starts two cells from the left and one row above the bottom, with the view
        // scrolled to the bottom-left of the map; for a 128-pixel height fy is 16 and my becomes
        // 33.
        cx = 2;
        cy = fy - 2;
        mx = 0;
        my = yms - fy;
        random = new Random();
        // 55 rather than 50 columns and rows leave room for reads just past the 50-cell area, such
        // as a cell's right or lower neighbour.
        map = new byte[55][55];
        units = new byte[55][55];
        // Slot rows are 16 bytes wide; createUnit writes columns up to 13.
        ulist = new byte[55][16];
        buildings = new byte[50][50][3];
        blist = new byte[55][7];
        eblist = new byte[55][7];
        enemys = new byte[55][55];
        elist = new byte[55][16];
        // Up to 100 rockets or explosions at once.
        shots = new byte[100][11];
        _ulist = new byte[20][20];
        _elist = new byte[20][20];
        selectedulist = new byte[26];
        aimap = new byte[5][5];
        // 5x5 regions with ten trigger codes each.
        triggermap = new int[5][5][10];
        updates = new byte[11];
        starsplayed = new byte[15];
        starsinfo = new byte[15][5];
        starsnames = new String[15];
        bb = new byte[25];
        // Four entries; difficulty levels 0 to 2 are used.
        highscore = new int[4];

        //-----------------Daten laden---------------------------------------------------------------------------------------------------------------------------------------
        initData();
        // initData has just set base stats; updates is still all zero, so no upgrade applies yet.
        loadscore();
        sound.setVolume(255);
    }

    /**
     * Folds a negative draw to positive and takes the remainder, so zufall(4) yields 0, 1, 2 or 3.
     */
    private int zufall(int zahl) {
        int x = random.nextInt();
        if (x < 0)
            x = x * -1;
        x = (x % zahl);
        return x;
    }

    //-----------------------------------------------------------------------------------
    //start managing the thread
    void startAnimation() {
        // Only the title image is loaded here; run loads all other images after its first frame
        // and then moves start from 0 to 1.
        titel = createImage("/titel3510i.gif");
        // Each call starts a new thread; run keeps looping only while it is the thread stored in
        // animationThread.
        animationThread = new Thread(this);
        animationThread.start();
    }

    /**
     * Returns null when the resource cannot be read.
     */
    private static Image createImage(String filename) {
        Image image = null;
        try {
            image = Image.createImage(filename);
        } catch (IOException e) { /* Do nothing */ }
        return image;
    }

    /**
     * Clearing the field ends run's loop at its next check, after the current tick.
     */
    void stopAnimation() {
        animationThread = null;
    }

    public void run() {
        /* 100 ms per tick */
        int millis_per_tick = 100;
        Thread currentThread = Thread.currentThread();
        try {
            // A thread no longer stored in animationThread falls out of the loop, which is how
            // stopAnimation ends the game loop.
            while (currentThread == animationThread) {
                long startTime = System.currentTimeMillis();
                tick();
                repaint(0, 0, getWidth(), getHeight());
                // serviceRepaints blocks until the paint has run, so the tick, the frame drawn by
                // draw and any simulation inside it finish before timing and image loading
                // continue.
                serviceRepaints();

                // Runs once, after the first black frame; the images are in place before start 1
                // shows the title.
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
                // Waits only for what is left of the 100 ms slot, e.g. 100 - 35 = 65 ms after a 35
                // ms tick; a slow tick skips the wait.
                if (elapsedTime < millis_per_tick) {
                    // wait needs this object's monitor; waiting releases it, so keyPressed,
                    // keyReleased and tick, which all lock this, can run meanwhile.
                    synchronized (this) {
                        wait(millis_per_tick - elapsedTime);
                    }
                } else {
                    // An overrun gives other threads a chance to run before the next tick.
                    Thread.yield();
                }
            }
        } catch (InterruptedException ie) { /* do nothing */ }
    }


    //=======================================================================================
    private synchronized void tick() {
        // The cursor moves by itself only during a running mission and only when no repeat delay
        // is pending.
        if (start == 2) { //Cursor-Bewegungen
            if (dontmove == 0) {
                bewegeCursor();
            }
        }
        // Counts the repeat delay set by keyPressed down to 0, one per tick.
        dontmove--;
        if (dontmove < 0) {
            dontmove = 0;
        }
        // Sounds advance one step per tick, whatever the screen state.
        playSounds();
    }

    // Ein Schritt des Cursors um movex, movey; tick ruft ihn je Tick, keyPressed beim Druecken.
    private void bewegeCursor() {
        // A step that would take the cursor's map cell below 0 or to xms/yms or beyond is dropped;
        // with xms 19 the cursor stops at column 18.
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
        // The cursor moves on screen until it reaches the edge cell fx - 1 or 0; from there the
        // view scrolls by one cell instead, so the cursor's map cell still advances.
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

    //------------------------------Tasten--------------------------------------------------
    // Spielaktion einer Taste: die Ziffern 2, 8, 4, 6 und 5 gelten wie die Pfeile und Feuer,
    // die Soft-Tasten -6 und -7 geben -1.
    private int taste(int keyCode) {
        if (keyCode == -6 || keyCode == -7) return -1;
        if (keyCode == KEY_NUM2) return UP;
        if (keyCode == KEY_NUM8) return DOWN;
        if (keyCode == KEY_NUM4) return LEFT;
        if (keyCode == KEY_NUM6) return RIGHT;
        if (keyCode == KEY_NUM5) return FIRE;
        return getGameAction(keyCode);
    }

    /**
     * Dispatches on start: any key leaves the title for the main menu, menus move the highlight
     * and act on FIRE, the star map moves the frame and starts planets, and a running mission
     * moves the cursor, cycles the box size and gives orders. It shares the lock with tick.
     */
    protected synchronized void keyPressed(int keyCode) {
        int taste = taste(keyCode);
        if (start == 1) {//Titel: jede Taste oeffnet das Hauptmenue
            start = 9;
            menue = 80;
            selectoption = 0;
        } else if (start == 3 || start == 5 || start == 9) {//Menues
            // maxselect comes from the last showOptions paint, so the highlight bound follows the
            // page that was last drawn.
            if (taste == UP && selectoption > 0) selectoption--;
            if (taste == DOWN && selectoption < maxselect) selectoption++;
            if (taste == FIRE) doOptions();
        } else if (start == 4) {//Sternenkarte
            // Der Rahmen laeuft ueber maxstarshow Sterne, an seinem Rand rollt die Reihe, bis
            // starselect + starselectoffset die zehn Planeten 0 bis 9 abdeckt.
            if (taste == LEFT) {
                if (starselect > 0) starselect--;
                else if (starselectoffset > 0) starselectoffset--;
            }
            if (taste == RIGHT && starselect + starselectoffset < 9) {
                if (starselect < maxstarshow - 1) starselect++;
                else starselectoffset++;
            }
            if (taste == FIRE) {
                // Nur ein noch nicht gespielter Planet startet (1 rotes, 2 weisses Kreuz).
                if (starsplayed[starselect + starselectoffset] == 0) {
                    // Planet index 0 is mission 1, so the mission number is the index plus 1.
                    mission = starselect + starselectoffset + 1;
                    createMap(mission, 0);
                } else {
                    // A finished or locked planet only plays the refusal sound 110.
                    setSound(110);
                }
            }
            if (taste == -1) {//Speichern-Menue
                start = 5;
                menue = 70;
                selectoption = 0;
            }
        } else if (start == 2) {//Mission
            if (taste == -1) {//Optionen
                start = 3;
                menue = 90;
                selectoption = 0;
            }
            // Ein Druck bewegt den Cursor sofort um ein Feld in seiner Richtung; gehalten laeuft er
            // nach einer kurzen Pause mit tick weiter, bis keyReleased ihn anhaelt.
            if (taste == LEFT || taste == RIGHT || taste == UP || taste == DOWN) {
                // Clearing both axes first means the last pressed arrow alone sets the direction.
                movex = 0;
                movey = 0;
                if (taste == LEFT) movex = -1;
                if (taste == RIGHT) movex = 1;
                if (taste == UP) movey = -1;
                if (taste == DOWN) movey = 1;
                bewegeCursor();
                dontmove = 3;
            }
            // [1] schaltet den Transport-Cursor um: 1x1 (0), 3x3 (2), 5x5 (3).
            if (keyCode == KEY_NUM1 && (selectmode == 0 || selectmode == 2 || selectmode == 3)) {
                if (selectmode == 0) selectmode = 2;
                else if (selectmode == 2) selectmode = 3;
                else selectmode = 0;
                // Tutorial step 11 waits for this flag.
                _1_pressed = 1;
            }
            // FIRE acts on the cell under the cursor through feuer.
            if (taste == FIRE) feuer();
        }
    }

    /**
     * Stops only the axis of the released key, so releasing one arrow does not end movement along
     * the other.
     */
    protected synchronized void keyReleased(int keyCode) {
        int taste = taste(keyCode);
        if (taste == LEFT || taste == RIGHT) movex = 0;
        if (taste == UP || taste == DOWN) movey = 0;
    }

    // Feuer in der Mission auf dem Feld unter dem Cursor: waehlt eigene Einheiten oder eine Fabrik
    // und gibt den gewaehlten Einheiten ihren Befehl.
    private void feuer() {
        // Map cell under the cursor: screen cell plus scroll offset.
        int x = cx + mx;
        int y = cy + my;
        int e;
        if (selectmode == 0) {
            if (units[x][y] > 0) {//eigene Einheit waehlen
                selectedunits = 1;
                selectedulist[0] = units[x][y];
                selectmode = 1;
                setSound(33);
            } else {
                // Fertige Fabrik: 3x2 Felder um den Anker blist[e][1], [2].
                for (e = 0; e <= 40; e++) {
                    // Footprint of a finished factory: anchor column plus or minus one, anchor row
                    // and the row above; [4] >= 0 excludes a factory still under construction. The
                    // loop has no break, so the last matching slot wins.
                    if (blist[e][0] == 1 && blist[e][4] >= 0 && x >= blist[e][1] - 1 && x <= blist[e][1] + 1
                            && y >= blist[e][2] - 1 && y <= blist[e][2]) {
                        selectbuilding = e;
                        start = 3;
                        selectoption = 0;
                        menue = 20;
                        // [5] between 1 and 99 is a running production countdown, so the progress
                        // page 21 opens instead of the order page 20.
                        if (blist[e][5] > 0 && blist[e][5] < 100) menue = 21;
                    }
                }
            }
        } else if (selectmode == 2 || selectmode == 3) {//alle eigenen Einheiten unter dem Cursor
            // Box radius: 1 for the 3x3 mode 2, 2 for the 5x5 mode 3.
            int r = selectmode - 1;
            selectedunits = 0;
            for (int xb = x - r; xb <= x + r; xb++) {
                for (int yb = y - r; yb <= y + r; yb++) {
                    // Cells left of or above the map edge are skipped; past the right and lower
                    // edge the 55-wide grid still holds empty cells.
                    if (xb >= 0 && yb >= 0 && units[xb][yb] > 0) {
                        selectedulist[selectedunits] = units[xb][yb];
                        selectedunits++;
                    }
                }
            }
            if (selectedunits > 0) {
                // Mode 2 becomes 4 and 3 becomes 5: same box size, now giving orders with a red
                // cursor.
                selectmode = selectmode + 2;
                setSound(33);
            }
        } else {//Befehl: 1 gehen, 2 Alien verfolgen, 4 Alien-Gebaeude angreifen
            int art = 1, zx = x, zy = y;
            // An alien on the target cell takes precedence over a building there, and both over a
            // plain move.
            if (enemys[x][y] > 0) {
                art = 2;
            } else if (buildings[x][y][2] > 100) {
                // Gezielt wird auf den Anker des Gebaeudes (Typ 1: 2x2, Typ 2: 1x2 Felder).
                art = 4;
                for (e = 0; e <= 40; e++) {
                    // eblist[e][1] - 2 + type is the footprint's left edge: anchor - 1 for a pool
                    // (type 1), the anchor column itself for a tower (type 2).
                    if (eblist[e][0] > 0 && x <= eblist[e][1] && x >= eblist[e][1] - 2 + eblist[e][0]
                            && y <= eblist[e][2] && y >= eblist[e][2] - 1) {
                        zx = eblist[e][1];
                        zy = eblist[e][2];
                    }
                }
            } else if (selectmode == 1 && units[x][y] == selectedulist[0]) {
                // Clicking the single selected unit again gives no order; for a constructor (type
                // 9) it opens the build action menu instead.
                art = 0;
                if (ulist[selectedulist[0]][0] == 9) {//Konstrukteur: Aktionsmenue
                    start = 3;
                    menue = 10;
                    selectoption = 0;
                }
            }
            // Every selected unit still alive takes the order: state art, target alien slot and
            // destination cell.
            for (int u = 0; u < selectedunits; u++) {
                e = selectedulist[u];
                if (art > 0 && ulist[e][0] > 0) {
                    ulist[e][2] = (byte) art;
                    // Holds the alien slot on the cell, or 0 when none stands there.
                    ulist[e][6] = enemys[x][y];
                    ulist[e][8] = (byte) zx;
                    ulist[e][9] = (byte) zy;
                }
            }
            // Back to picking with the same box size: 1 to 0, 4 to 2, 5 to 3.
            if (selectmode == 1) selectmode = 0;
            else selectmode = selectmode - 2;
            selectedunits = 0;
            setSound(33);
        }
    }

    //=======================================================================================

    private String intToStr(int zahl) {
        // Builds the decimal text digit by digit without leading zeros, for values 0 to 999999; 48
        // is the code of '0'. Example 1205: the first two tests fail, 1000 gives '1' and leaves
        // 205, and set forces the remaining digits '2', '0', '5'.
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
        // The units digit is always appended, so 0 gives "0".
        ziffer = zahl + 48;
        string = string + ((char)ziffer);
        return string;
    }


    /**
     * Clears to black; draw then paints whatever the current start state shows.
     */
    public void paint(Graphics g) {
        /* Erase background */
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        draw(g);
    }


    //=======================================================================================
    //=======================================================================================
    //------------------------------initiate Gamedata--------------------------------------------------
    private void initData() {
        // Rebuilds _ulist, _elist and the star data from base values and then applies the bought
        // upgrades, so calling it again after a purchase or a load never stacks an upgrade twice.
        // Column [6] of each unit row is its price.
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
        // Row 5 is not a unit type; it holds the player turret's reload [2], range [3], damage [4]
        // and price [6].
        _ulist[5][0] = 100;
        _ulist[5][1] = 100;
        _ulist[5][2] = 5;
        _ulist[5][3] = 4;
        _ulist[5][4] = 3;
        _ulist[5][5] = 0;
        _ulist[5][6] = 25;

        // Harvests a mining station makes before the blocks around it lose a level.
        fquote = 15;

        // Shop page 60: fewer ticks per step for all four unit types, e.g. a laserbot from 8 to 6.
        if (updates[0] == 1) {
            _ulist[1][1] = 6;
            _ulist[2][1] = 3;
            _ulist[3][1] = 10;
            _ulist[9][1] = 5;
        }
        // Page 62: laserbot damage 3 to 4.
        if (updates[2] == 1) {
            _ulist[1][4] = 4;
        }
        // Page 63: turret reload 5 to 3 ticks.
        if (updates[3] == 1) {
            _ulist[5][2] = 3;
        }
        // Page 64: 18 instead of 15 harvests per depletion step.
        if (updates[4] == 1) {
            fquote = 18;
        }
        // Page 65: higher max HP for every unit type.
        if (updates[5] == 1) {
            _ulist[1][0] = 66;
            _ulist[2][0] = 40;
            _ulist[3][0] = 26;
            _ulist[9][0] = 20;
        }
        // Page 66: rocketbot reload 40 to 23, which also shortens its rocket flights, since
        // createShots takes the reload as the flight time.
        if (updates[6] == 1) {
            _ulist[3][2] = 23;
        }
        // Page 67: fightbot range 1 to 3 and more damage against aliens and buildings.
        if (updates[7] == 1) {
            _ulist[2][3] = 3;
            _ulist[2][4] = 6;
            _ulist[2][5] = 6;
        }
        // Page 68: range +1 for laserbot and turret, and for the fightbot only when page 67 was
        // bought too.
        if (updates[8] == 1) {
            _ulist[1][3]++;
            _ulist[5][3]++;
            if (updates[7] == 1) _ulist[2][3]++;
        }

        // Alien type 1: step ticks [1] 12, reload [2] 10, range [3] 3.
        _elist[1][0] = 40;
        _elist[1][1] = 12;
        _elist[1][2] = 10;
        _elist[1][3] = 3;
        _elist[1][4] = 3;
        _elist[1][5] = 1;//klasse
        _elist[1][6] = 10;

        // Per planet: [0] star image, then the size, alien and mineral bar values.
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

        // Index i is the name for mission i + 1.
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
        // A request replaces the running sound only when its code is higher, so an explosion (10)
        // cuts off a shot (1) but not the other way round; any code not listed changes nothing.
        // sound_counter gets the sound's length in ticks.
        if (request > sound_isplaying) {
            if (request == 1) {
                sound_counter = 1;
                sound_isplaying = request;
            }
            if (request == 5) {
                sound_counter = 3;
                sound_isplaying = request;
            }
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
            // Codes 31 to 39 play only into silence: the counter takes the low digit and the
            // running code becomes 30, so a further code in that range is refused until it ends.
            if (request > 30 && request < 40 && sound_isplaying == 0) {
                sound_counter = request - 30;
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
        // With sound off (2) nothing plays and the counter does not run down, so a pending sound
        // resumes when sound is switched on again, and meanwhile it keeps lower requests out.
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
            if (sound_isplaying == 30) {//Selection und Cursor
                // Beeps on every other tick: code 33 plays 1000 at counter 3, nothing at 2, 1100
                // at 1.
                if (sound_counter % 4 == 3) {
                    sound.play(1000, 150);
                }
                if (sound_counter % 4 == 1) {
                    sound.play(1100, 150);
                }
            }
            if (sound_isplaying == 100) {
                if (sound_counter == 1) {
                    // Pitch rises with what is still needed, so the beeps fall as the goal is paid
                    // off in menu 50.
                    sound.play(300 + mineralien_needed / 2, 250);
                }
            }
            if (sound_isplaying == 101) {
                if (sound_counter == 1) {
                    // Pitch rises as the stock runs down, with a fixed 300 for stocks of 1000 or
                    // more.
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
            // Each tick uses one step; at 0 the sound slot is free for any request.
            sound_counter = sound_counter - 1;
            if (sound_counter <= 0) {
                sound_counter = 0;
                sound_isplaying = 0;
            }
        }
    }

    // Zeichnet das gesamte Spiel
    void draw(Graphics g){
	
      // Mission screen and its menu: paints map, buildings, units and HUD, and while start is 2
      // also runs one simulation step, so the game advances only as fast as frames are drawn.
      if(start==2 || start==3){	
		// Blocks per axis: one block is 2x2 cells, and the loop draws one extra to cover the
		// partial block at the edge; fx 16 gives mfx 8 and nine blocks.
		int mfx=((fx+1)/2);
		int mfy=((fy+1)/2);
		int offsetX=0;
		int offsetY=0;
		byte i=0;
		byte x,y,art;
    
		// With an odd scroll offset the view starts in the middle of a block, so blocks are drawn
		// one cell to the left; map[x*2+mx] then reads the odd cell, which holds the same value as
		// its block.
		if((mx & 1)==1) offsetX=fw; else offsetX=0;
		if((my & 1)==1) offsetY=fh; else offsetY=0;
    	
		// Map zeichnen
		for(x=0; x<=mfx; x++)
			for(y=0; y<=mfy; y++){
				i=map[x*2+mx][y*2+my];
				if(i == 0) g.drawImage(mond_i2,	x*fw*2-offsetX, y*fh*2-offsetY,20);
				if(i == 1) g.drawImage(mond_i4,	x*fw*2-offsetX, y*fh*2-offsetY,20);
				if(i == 2) g.drawImage(mond_i5,	x*fw*2-offsetX, y*fh*2-offsetY,20);
				if(i == 3) g.drawImage(mond_i6,	x*fw*2-offsetX, y*fh*2-offsetY,20);
				if(i ==10) g.drawImage(mineralien1_i , x*fw*2-offsetX, y*fh*2-offsetY,20);
				if(i ==11) g.drawImage(mineralien2_i , x*fw*2-offsetX, y*fh*2-offsetY,20);
				if(i ==12) g.drawImage(mineralien3_i , x*fw*2-offsetX, y*fh*2-offsetY,20);
				if(i ==13) g.drawImage(mineralien4_i , x*fw*2-offsetX, y*fh*2-offsetY,20);
				if(i ==20) g.drawImage(wasser1_i     , x*fw*2-offsetX, y*fh*2-offsetY,20);
			}
		// Buildings zeichnen
		for(x=0; x<fx; x++){
			for(y=0; y<fy; y++){
				// Layer [2] is the tile to draw: 1 to 4 construction, 51 to 79 finished player
				// parts, 101 and above alien buildings; 0 draws nothing.
				i=buildings[x+mx][y+my][2];
				if(i == 1)      g.drawImage(konstrukt1_i  , x*fw, y*fh,20);
				if(i == 2)      g.drawImage(konstrukt2_i  , x*fw, y*fh,20);
				if(i == 3)      g.drawImage(konstrukt3_i  , x*fw, y*fh,20);
				if(i == 4)      g.drawImage(konstrukt4_i  , x*fw, y*fh,20);
				if(i ==70)      g.drawImage(konstrukt4_i  , x*fw, y*fh,20);
				if(i ==51 || i==77) g.drawImage(geb_oben1_i    , x*fw, y*fh,20);
				if(i ==52 || i==78) g.drawImage(geb_oben2_i    , x*fw, y*fh,20);
				if(i ==53 || i==79) g.drawImage(geb_oben3_i    , x*fw, y*fh,20);
				if(i ==61)      g.drawImage(kaserne1_i    , x*fw, y*fh,20);
				if(i ==62)      g.drawImage(kaserne2_i    , x*fw, y*fh,20);
				if(i ==63)      g.drawImage(kaserne3_i    , x*fw, y*fh,20);
				if(i ==66)      g.drawImage(oturm1_i      , x*fw, y*fh,20);
				if(i ==67)      g.drawImage(oturm2_i      , x*fw, y*fh,20);
				if(i ==68)      g.drawImage(oturm3_i      , x*fw, y*fh,20);
				if(i ==71)      g.drawImage(turm1_i       , x*fw, y*fh,20);
				if(i ==72)      g.drawImage(turm2_i       , x*fw, y*fh,20);
				if(i ==76)      g.drawImage(werkstatt1_i  , x*fw, y*fh,20);
				if(i ==101)     g.drawImage(bspool1_i     , x*fw, y*fh,20);
				if(i ==102)     g.drawImage(bspool2_i     , x*fw, y*fh,20);
				if(i ==103)     g.drawImage(bspool3_i     , x*fw, y*fh,20);
				if(i ==104)     g.drawImage(bspool4_i     , x*fw, y*fh,20);
				if(i ==106)     g.drawImage(eturm1_i      , x*fw, y*fh,20);
				if(i ==107)     g.drawImage(eturm2_i      , x*fw, y*fh,20);
			}
		}
		// eigene Units zeichnen
		for(x=1; x<50; x++){
			// Own units by slot, skipping those outside the visible cell window.
			art=ulist[x][0];
			if(art>0){ //Unit vorhanden?
			  mfx=ulist[x][4];
			  mfy=ulist[x][5];
			  if(mfx>=mx && mfy>=my && mfx<mx+fx && mfy<my+fy){
			  	// Pixel offset of a unit between two cells: (step ticks - countdown) * direction *
			  	// fw / step ticks. A laserbot with 8 step ticks and countdown 4 moving right is
			  	// drawn 4 pixels right of its cell.
			  	offsetX=(_ulist[ulist[x][0]][1]-ulist[x][7])*ulist[x][10]*fw/_ulist[ulist[x][0]][1];
			  	offsetY=(_ulist[ulist[x][0]][1]-ulist[x][7])*ulist[x][11]*fh/_ulist[ulist[x][0]][1];
			    // Walking frame chosen by the countdown's parity.
			    i=(byte)((ulist[x][7])%2);
			    if(art==1) if(ulist[x][2]==0) g.drawImage(soldat_i          , (mfx-mx)*fw+offsetX, (mfy-my)*fh+offsetY,20); else
			                                {if(i==0) g.drawImage(soldata1_i      , (mfx-mx)*fw+offsetX, (mfy-my)*fh+offsetY,20);
			                                 if(i==1) g.drawImage(soldata2_i      , (mfx-mx)*fw+offsetX, (mfy-my)*fh+offsetY,20);}
			    if(art==2) if(ulist[x][2]==0) g.drawImage(nahkaempfer_i     , (mfx-mx)*fw+offsetX, (mfy-my)*fh+offsetY,20); else
			                                {if(i==0) g.drawImage(nahkaempfera1_i , (mfx-mx)*fw+offsetX, (mfy-my)*fh+offsetY,20);
			                                 if(i==1) g.drawImage(nahkaempfera2_i , (mfx-mx)*fw+offsetX, (mfy-my)*fh+offsetY,20);}
			    if(art==3) if(ulist[x][2]==0) g.drawImage(raketenbot_i      , (mfx-mx)*fw+offsetX, (mfy-my)*fh+offsetY,20); else
			                                {if(i==0) g.drawImage(raketenbota1_i  , (mfx-mx)*fw+offsetX, (mfy-my)*fh+offsetY,20);
			                                 if(i==1) g.drawImage(raketenbota2_i  , (mfx-mx)*fw+offsetX, (mfy-my)*fh+offsetY,20);}
			    if(art==9) if(ulist[x][2]==0) g.drawImage(bauarbeiter_i     , (mfx-mx)*fw+offsetX, (mfy-my)*fh+offsetY,20); else
			  	                            {if(i==0) g.drawImage(bauarbeitera1_i , (mfx-mx)*fw+offsetX, (mfy-my)*fh+offsetY,20);
			  	                             if(i==1) g.drawImage(bauarbeitera2_i , (mfx-mx)*fw+offsetX, (mfy-my)*fh+offsetY,20);}
			  }
			}
		}
		//feindliche Units zeichnen
		for(x=1; x<50; x++){
			art=elist[x][0];
			if(art>0){ //Unit vorhanden?
			  mfx=elist[x][4];
			  mfy=elist[x][5];
			  if(mfx>=mx && mfy>=my && mfx<mx+fx && mfy<my+fy){
			  	offsetX=(_elist[elist[x][0]][1]-elist[x][7])*elist[x][10]*fw/_elist[elist[x][0]][1];
			  	offsetY=(_elist[elist[x][0]][1]-elist[x][7])*elist[x][11]*fh/_elist[elist[x][0]][1];
			    // Aliens cycle three walking frames.
			    i=(byte)((elist[x][7])%3);
			    if(art==1) if(elist[x][2]==0) g.drawImage(alien1_i,   (mfx-mx)*fw+offsetX, (mfy-my)*fh+offsetY,20); else
		                                     {if(i==0) g.drawImage(aliena1_i,  (mfx-mx)*fw+offsetX, (mfy-my)*fh+offsetY,20);
			                                  if(i==1) g.drawImage(aliena2_i,  (mfx-mx)*fw+offsetX, (mfy-my)*fh+offsetY,20);
			                                  if(i==2) g.drawImage(aliena3_i,  (mfx-mx)*fw+offsetX, (mfy-my)*fh+offsetY,20);}
		
			  }
			}
		}
    
		// Cursor zeichnen
		if(selectmode==0 || selectmode==2 || selectmode==3) g.setColor(255,255,255);
		// Red marks an order mode, white a picking mode.
		if(selectmode==1 || selectmode==4 || selectmode==5) g.setColor(255,0,0);
		// Modes 0 and 1 use a one-cell box, 2 and 4 a 3x3 box, 3 and 5 a 5x5 box, all centred on
		// the cursor cell.
		if (selectmode<2){
			g.drawLine(cx*fw, cy*fh, cx*fw, cy*fh+fh);
			g.drawLine(cx*fw, cy*fh+fh, cx*fw+fw, cy*fh+fh);
			g.drawLine(cx*fw+fw, cy*fh+fh, cx*fw+fw, cy*fh);
			g.drawLine(cx*fw+fw, cy*fh, cx*fw, cy*fh);
		}
		if(selectmode==2 || selectmode==4){
			g.drawLine(cx*fw-fw, cy*fh-fh, cx*fw-fw, cy*fh+fh*2);
			g.drawLine(cx*fw-fw, cy*fh+fh*2, cx*fw+fw*2, cy*fh+fh*2);
			g.drawLine(cx*fw+fw*2, cy*fh+fh*2, cx*fw+fw*2, cy*fh-fh);
			g.drawLine(cx*fw+fw*2, cy*fh-fh, cx*fw-fw, cy*fh-fh);
		}
		if(selectmode==3 || selectmode==5){
			g.drawLine(cx*fw-fw*2, cy*fh-fh*2, cx*fw-fw*2, cy*fh+fh*3);
			g.drawLine(cx*fw-fw*2, cy*fh+fh*3, cx*fw+fw*3, cy*fh+fh*3);
			g.drawLine(cx*fw+fw*3, cy*fh+fh*3, cx*fw+fw*3, cy*fh-fh*2);
			g.drawLine(cx*fw+fw*3, cy*fh-fh*2, cx*fw-fw*2, cy*fh-fh*2);
		}
    
		// Anzeigen zeichnen
		g.drawImage(mineralien_i,2,3,20);
		// Hourglass at mid-width, followed by the time bar.
		g.drawImage(sanduhr_i,cw/2,2,20);
		
		g.setColor(255,255,255);
		// White frame and black inner area of the time bar.
		g.fillRect(fw+2+cw/2, 2, cw/2-fw-5, fh-2);
		g.setColor(0,0,0);
		g.fillRect(fw+3+cw/2, 3, cw/2-fw-7, fh-4);
		offsetX=cw/2-fw-7;
		// Fill width scales with the remaining time: cw 128 gives a full width of 49 pixels, and
		// zeit 4500 of maxzeit 9000 fills 24.
		offsetY=offsetX*zeit/maxzeit;
		g.setColor(0,255,0);
		g.fillRect(fw+3+cw/2, 3, offsetY, fh-4);
    
		// The stock turns light green once it exceeds the goal.
		if (mineralien>mineralien_needed) g.setColor(127,255,127); else g.setColor(255,255,255);
		g.drawString(intToStr(mineralien),fw+5,0,20);
    
		// Missionsanzeige
		if(triggercounter<40 && mission>0){
			// Fade for the mission intro: grey 90 + 16 * triggercounter over the first 10 ticks,
			// full white up to 29, and back down from 30 to 39; tick 5 uses 170.
			if(triggercounter<10) g.setColor(triggercounter*16+90, triggercounter*16+90, triggercounter*16+90);
			if(triggercounter>9 && triggercounter<30) g.setColor(255, 255, 255);
			if(triggercounter>29) g.setColor((40-triggercounter)*16+90, (40-triggercounter)*16+90, (40-triggercounter)*16+90);
			Font f=g.getFont();
			strH=f.getHeight();
			// mission > 0 here, so the index mission - 1 stays inside starsnames.
			g.drawString(starsnames[mission-1], 4, fh+3,20);
			g.drawString("You require",4,fh+8+strH,20);
			g.drawString(intToStr(mineralien_needed)+" minerals.",4,fh+8+strH*2,20);
		}
    
		// Training
		if(mission==0){
			// Five lines of text per tutorial step; the step itself is advanced further down.
			if(tutorial==0){str1="Welcome to";  str2="the  ";       str3="Space Mining"; str4="training-"; str5="tutorial!";             }
			if(tutorial==1){str1="Within the";  str2="next minutes,";str3="you will learn"; str4="the art of"; str5="spacemining.";        }
			if(tutorial==2){str1="A great space-";str2="miner tries";str3="to collect as";  str4="much minerals"; str5="as possible.";      }
			if(tutorial==3){str1="To accquire";str2="minerals you";  str3="will need a ";   str4="miningstation."; str5="";                }
			if(tutorial==4){str1="Now move the";str2="Constructor to";str3="the center of"; str4="the mineral -"; str5="fields.(right)";   }
			if(tutorial==5){str1="You move a unit";str2="when you mark"; str3="it[5] and "; str4="command it"   ; str5="where to go[5]."; }
			if(tutorial==6){str1="Ok, good place."; str2="Doubleclick";str3="(2x[5]) this";str4="unit to build a"; str5="miningstation."; }
			if(tutorial==7){str1="On the left";str2="side from the"; str3="minerals you";  str4="should build"    ; str5="a factory.";       }
			if(tutorial==8){str1="Well done. Now";str2="produce 2 Laser-";str3="bots. Click on"; str4="the factory to"  ; str5="do that.";}
			if(tutorial==9){str1="This is your";  str2="first Laserbot"; str3="Now produce";str4="your second";    str5="Laserbot..."; }
			if(tutorial==10){str1="You can also";str2="move more than"; str3="one unit at"  ; str4="once. For this"; str5="transportmode..."; }
			if(tutorial==11){str1="... press [1]";   str2="to determine"; str3="the range of "; str4="the transport-"; str5="cursor.Try it!";}
			if(tutorial==12){str1="Now we want to";str2="do a little";str3="training in  "  ; str4="combat. Move"; str5="your laserbots...";      }
			if(tutorial==13){str1="... to a place"; str2="near to the"; str3="alien (left"; str4="above your"   ; str5="minerals)";              }
			if(tutorial==14){str1="As soon as"; str2="enemys are"        ; str3="in range they"; str4="will attack"; str5="automaticly.";          }
			if(tutorial==15){str1="If you want"; str2="to attack an"     ; str3="explicit enemy";str4="you select him"; str5="as target.";        }
			if(tutorial==16){str1="Well, now"; str2="produce a "  ; str3="Rocketbot for"; str4="taking out a"; str5="defenseturret.";      }
			if(tutorial==17){str1="Now mark the "; str2="defenseturret"; str3="as target and "; str4="let the bot";  str5="do its work."; }
			if(tutorial==18){str1="Right beside"; str2="is a spawining-"; str3="pool. You can"  ; str4="easyly destroy it "; str5="with a Figthbot."; }
			if(tutorial==19){str1="Great!"; str2="Now we will";str3="train defense.";str4="Build three "; str5="defenseturrets..."; }
			if(tutorial==20){str1="... to stand"; str2="an alien rush "; str3="from above."; str4="(They attack on"; str5="my command...)"; }
			if(tutorial==21){str1="That looks save!";str2="I will now"; str3="send them out"; str4="for attack..."; str5="good luck...";        }
			if(tutorial==22){str1="I knew, that";str2="you ll get it!"; str3="Now build a";str4="workshop to"; str5="repair units.";     }
			if(tutorial==23){str1="Place your "; str2="units into"; str3="the 3 free "; str4="slots to "; str5="repair them.";}
			if(tutorial==24){str1="Your way is";str2="cleared! Now"; str3="build above ";str4="from here a 2nd"; str5="miningstation.";}
			if(tutorial==25){str1="Well done!!";str2="You have"; str3="survived the"; str4="trainig-"; str5="tutorial.Now...";     }
			if(tutorial==26){str1="... prove"; str2="yourself in"; str3="real missions."; str4=""; str5="Good luck!!";               }
			if(tutorial==27){str1=""; str2=""; str3=""; str4=""; str5="";     }

    
			// A step is checked only after its text has been up for 65 ticks.
			if(triggercounter>65){
				// Steps below 5 and the excluded ones advance on their own; the rest wait for a
				// condition. On timeout some drop back a step (5, 11, 14, 20) and the others
				// restart triggercounter, which shows their text again.
				if (tutorial>=5 && tutorial!=10 && tutorial!=12 && tutorial!=13 && tutorial!=15 && 
				    tutorial!=19 && tutorial!=23 && tutorial!=25 && tutorial!=26 && tutorial!=27) {
				  if(tutorial==5){
					  // The constructor in slot 1 must reach a column between 13 and 17, both
					  // exclusive.
					  if(ulist[1][4]>12 && ulist[1][4]<18) {tutorial++; triggercounter=0;}
					  else if(triggercounter>400){tutorial=4;triggercounter=0;}
					}
				  else if(tutorial==6){
					  // watchBuilding sets last_build to 2 when a mining station finishes.
					  if (last_build==2) {tutorial++; triggercounter=0;}
					  else
					    if(triggercounter>300){triggercounter=0;}					  
					}
				  else if(tutorial==7){
					  // A finished factory sets last_build to 1; the unit counters reset for the
					  // next steps.
					  if (last_build==1) {tutorial++; triggercounter=0; units_killed=0; last_unit=0; }
					  else
					    if(triggercounter>500){triggercounter=0;}					  
					}
				  else if(tutorial==8){
					  // last_unit grows by 10 per laserbot, so 10 and 20 mean one and two.
					  if (last_unit>=10) {tutorial++; triggercounter=0;}
					  else
					    if(triggercounter>300){triggercounter=0;}					  
					}
				  else if(tutorial==9){
					  if (last_unit>=20) {tutorial++; triggercounter=0; _1_pressed=0;}
					  else
					    if(triggercounter>300){triggercounter=0;}					  
					}
				  else if(tutorial==11){
					  // Set by pressing [1] in a mission.
					  if (_1_pressed==1) {tutorial++; triggercounter=0;}
					  else
					    if(triggercounter>200){triggercounter=0; tutorial=10;}					  
					}
				  else if(tutorial==14){
					  // units_killed counts aliens whose death animation has ended.
					  if (units_killed==1) {tutorial++; triggercounter=0;}
					  else
					    if(triggercounter>500){triggercounter=0; tutorial=12;}					  
					}
				  else if(tutorial==16){
					  // last_unit holds the type of the last non-laserbot unit, 3 for a rocketbot.
					  if (last_unit==3) {tutorial++; triggercounter=0; _1_pressed=0; last_destroyed=0;}
					  else
					    if(triggercounter>300){triggercounter=0;}					  
					}
				  else if(tutorial==17){
					  // last_destroyed is set when an alien building is destroyed, by a rocket or
					  // a beam.
					  if (last_destroyed==1) {tutorial++; triggercounter=0; _1_pressed=0; last_destroyed=0;}
					  else
					    if(triggercounter>1000){triggercounter=0;}					  
					}
				  else if(tutorial==18){
					  if (last_destroyed==1) {tutorial++; triggercounter=0; last_destroyed=0; last_build=0;}
					  else
					    if(triggercounter>600){triggercounter=0;}					  
					}
				  else if(tutorial==20){
					  // Three turrets add 10 each to last_build. Waking regions (0,0) to (0,3)
					  // lets the aliens there hunt the player.
					  if (last_build>=30) {tutorial++;aimap[0][0]=1;aimap[0][1]=1;aimap[0][2]=1;aimap[0][3]=1;units_killed=0; triggercounter=0;}
					  else
					    if(triggercounter>500){triggercounter=0; tutorial=19;}					  
					}
				  else if(tutorial==21){
					  // Three kills end the rush.
					  if (units_killed>=3) {tutorial++; triggercounter=0; last_build=0;}
					  else
					    if(triggercounter>700){triggercounter=0;}					  
					}
				  else if(tutorial==22){
					  // Finished workshop; region (0,0) goes back to sleep until an own unit
					  // enters it.
					  if (last_build==4) {tutorial++; triggercounter=0; aimap[0][0]=0;}
					  else
					    if(triggercounter>500){triggercounter=0;}					  
					}
				  else if(tutorial==24){
					  // A second station built after an own unit has re-entered region (0,0).
					  if (last_build==2 && aimap[0][0]==1) {tutorial++; triggercounter=0; aimap[0][0]=0;}
					  else
					    if(triggercounter>500){triggercounter=0;}					  
					}
				} else {tutorial++; triggercounter=0;}
			}
			// After the last step the tutorial returns to the title.
			if(tutorial==28) start=1;
		}
		// Tutorial text shows for the first 60 ticks of a step and fades out from tick 50.
		if(triggercounter<60 && mission==0){
			if(triggercounter<10) g.setColor(triggercounter*16+90, triggercounter*16+90, triggercounter*16+90);
			if(triggercounter>9 && triggercounter<30) g.setColor(255, 255, 255);
			if(triggercounter>49) g.setColor((60-triggercounter)*16+90, (60-triggercounter)*16+90, (60-triggercounter)*16+90);
			Font f=g.getFont();
			strH=f.getHeight();
			// Each line is centred: x = cw / 2 - width / 2.
			strW=f.stringWidth(str1);
			g.drawString(str1,cw/2-strW/2,fh+2,20);
			strW=f.stringWidth(str2);
			g.drawString(str2,cw/2-strW/2,fh+2+strH,20);
			strW=f.stringWidth(str3);
			g.drawString(str3,cw/2-strW/2,fh+2+strH*2,20);
			strW=f.stringWidth(str4);
			g.drawString(str4,cw/2-strW/2,fh+2+strH*3,20);
			strW=f.stringWidth(str5);
			g.drawString(str5,cw/2-strW/2,fh+2+strH*4,20);
		}

		// Den Rest nur wenn im Spiel... 
		if(start==2){
			// Gegner/AI aktualisieren und Kampf
			simulateAI();
			// Order of one simulation step: aliens pick targets, own units fight and walk, aliens
			// fight and walk, rockets fly, buildings progress, then mapabgleich rewrites the cell
			// grids from the lists.
			simulateFight(g);
			simulateEnemy(g);
			simulateShots(g);
    
			// Hier passiert der Baubetrieb
			minalt=mineralien;
			// minalt and minneu bracket watchBuilding, so they differ only when a station
			// harvested this frame.
			watchBuilding(g);
			minneu=mineralien;
			watchEBuilding(g);
			processBuilding();
			mapabgleich();
    
			// One tick of mission time; 6000 lasts about 600 s at 100 ms per tick.
			zeit--;
			// Fast forward: 20 per tick in all, and 270 per tick once more than 20 ticks without
			// income have passed since the mission began; minneucounter is reset only by
			// createMap.
			if (fdauer==1){
				zeit=zeit-19;
				if (minalt==minneu) minneucounter++;
				if (minneucounter>20) zeit=zeit-250;
			}
			// Drives the intro fade and the tutorial checks.
			triggercounter++;
			
			if (mineralien>maxmineralien) mineralien=maxmineralien;
			
			// When time is up the result decides the page; start 3 stops the simulation while the
			// menu shows.
			if (zeit<=0 && mineralien>=mineralien_needed) {start=3; menue=100; selectoption=0;}
			if (zeit<=0 && mineralien<mineralien_needed) {start=3; menue=101; selectoption=0;}
		}
    
	    // The menu overlays the frozen mission.
	    if(start==3) showOptions(g);

		}

      // Star map, with the save menu on top when start is 5.
      if(start==4 || start==5){
        int i=0;
        int e;
        for(e=0; e<=8; e++)
          i=i+starsplayed[e];
        // The final planet stays locked (2) until starsplayed[0] to [8] add up to 9, that is until
        // all nine earlier planets are finished.
        if (i<9) starsplayed[9]=2; else starsplayed[9]=0;          
		
        Font f=g.getFont();
        strH=f.getHeight();
        
        // Draws the visible window of maxstarshow planets starting at starselectoffset, each slot
        // 18 pixels wide.
        for(e=0; e<maxstarshow; e++){

          if (starsinfo[starselectoffset+e][0]==1) g.drawImage(stern1_i, e*18+2, strH+9, 20);
          if (starsinfo[starselectoffset+e][0]==2) g.drawImage(stern2_i, e*18+1, strH+9, 20);
          if (starsinfo[starselectoffset+e][0]==3) g.drawImage(stern3_i, e*18+1, strH+8, 20);
          if (starsplayed[starselectoffset+e]==1) {
          	g.setColor(255,0,0);
          	g.drawLine(e*18,  strH+8 ,e*18+18,  strH+21);
          	g.drawLine(e*18+18,  strH+8, e*18 ,  strH+21);
          }
          if (starsplayed[starselectoffset+e]==2) {
          	g.setColor(255,255,255);
          	g.drawLine(e*18,  strH+8 ,e*18+18,  strH+21);
          	g.drawLine(e*18+18,  strH+8, e*18 ,  strH+21);          	
          }
        }
        
        
        g.setColor(127,127,127);
        g.fillRect(0,0,cw,strH+2);
        g.setColor(255,255,0);
        // Yellow frame on the selected slot.
        g.drawRect(starselect*18, strH+7, 18,17);
        g.setColor(255,255,255);
        // The detail panel is drawn only on screens taller than 100 pixels.
        if (ch>100) {
        	g.drawString("Choose planet",2,2,20);
        	
        	g.setColor(0,0,127);
        	g.fillRect(4,strH+40,122,strH);
        	g.setColor(0,0,255);
        	g.fillRect(2,strH+38,122,strH);
        	g.setColor(0,0,127);
        	g.fillRect(2,strH*2+42,122,ch-strH*2+44);
        	g.setColor(255,255,255);
        	g.drawString(starsnames[starselect+starselectoffset],4,strH+38,20);
        	g.drawString("Size : ",4,strH*2+45,20);
        	g.drawImage(alien1_i,   4, strH*3+1+45, 20);
        	g.drawImage(alien1_i,   4+fw, strH*3+1+45, 20);
        	g.drawImage(alien1_i,   4+2*fw, strH*3+1+45, 20);
        	g.drawImage(mineralien_i,   4, strH*4+1+45, 20);
        	g.drawImage(mineralien_i,   4+fw, strH*4+1+45, 20);
        	g.drawImage(mineralien_i,   4+2*fw, strH*4+1+45, 20);
        	
        	g.setColor(127,127,127);
        	g.fillRect(60,strH*2+45,cw-64,strH-2);
        	g.fillRect(60,strH*3+45,cw-64,strH-2);
        	g.fillRect(60,strH*4+45,cw-64,strH-2);
 
        	g.setColor(0,255,0);
        	// Bar widths scale the values against 25, 100 and 125 over cw - 66 pixels: with cw 128
        	// a size of 8 gives 8 * 62 / 25 = 19 pixels.
        	g.fillRect(61,strH*2+45,starsinfo[starselect+starselectoffset][1]*(cw-66)/(24+1),strH-4);
        	g.fillRect(61,strH*3+45,starsinfo[starselect+starselectoffset][2]*(cw-66)/(99+1),strH-4);
        	g.fillRect(61,strH*4+45,starsinfo[starselect+starselectoffset][3]*(cw-66)/(124+1),strH-4);
        }
                

		// Optionsmenü anzeigen
	    if(start==5) showOptions(g);
		
	  }
    
      // Title and main menu share this background; the main menu panel is added when start is 9.
      if(start==1 || start == 9){
        // Verlauf als Hintergrund
        int e;
        for(e=1; e<=17; e++)
          g.setColor(e*14,e*14,e*14);
        // 75 horizontal lines, darker blue at the bottom and lighter towards the top.
        for(e=1; e<=75; e++){
        	g.setColor(0,0,10+e*2);
        	g.drawLine(2,75-e,2+124,75-e);
        }    
        g.drawImage(titel, 16, 64, 20);
        g.setColor(63,63,63);
        // The title is drawn four times, one pixel apart in rising grey, which gives it a shadow
        // edge.
        g.drawString("SPACE MINING",18,8,20);
        g.setColor(127,127,127);
        g.drawString("SPACE MINING",19,8,20);
        g.setColor(192,192,192);
        g.drawString("SPACE MINING",20,8,20);
        g.setColor(255,255,255);
        g.drawString("SPACE MINING",21,8,20);
        g.setColor(127,127,127);
        g.drawString("(c)Paul Weber",16,110,20);
        g.setColor(255,255,255);
        g.drawString("(c)Paul Weber",17,110,20);

        // Returns so nothing else is painted over the title.
        if(start == 9) showOptions(g);
        return;
      }
    }

    /**
     * Draws the panel for menue and sets maxselect, the last row keyPressed lets the highlight
     * reach. Some pages also change game state while they are painted.
     */
    void showOptions(Graphics g) {
        Font f = g.getFont();
        strH = f.getHeight();
        strW = f.stringWidth("XXXXXXXXXXXXX");
        // Five rows of text: a title row, then up to four options; row selectoption + 1 is
        // highlighted.
        optH = strH * 5;
        optW = strW;
        optSX = 2;
        optSY = fh;
        g.setColor(0, 80, 0);
        g.fillRect(optSX + 3, optSY + 3, optW, optH);
        g.setColor(0, 200, 0);
        g.fillRect(optSX, optSY, optW, optH);
        g.setColor(0, 140, 0);
        g.fillRect(optSX, optSY, optW, strH);
        g.setColor(0, 0, 255);
        g.fillRect(optSX, optSY + strH * (selectoption + 1), strW, strH);
        g.setColor(255, 255, 255);
        //
        //MAIN MENUE
        //
        if (menue == 10) {
            // Each page sets maxselect to its last selectable row, counted from 0 below the title.
            maxselect = 1;
            g.drawString("Select action:", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("stay here", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            g.drawString("build", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
        }
        if (menue == 11) {
            maxselect = 3;
            g.drawString("Build:", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("Factory (30)", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            g.drawString("Miningstation (50)", optSX + 2, optSY + strH * 2, g.TOP | g.LEFT);
            g.drawString("Defenseturret (25)", optSX + 2, optSY + strH * 3, g.TOP | g.LEFT);
            g.drawString("Workshop (50)", optSX + 2, optSY + strH * 4, g.TOP | g.LEFT);
        }
        //
        // fabrik
        //augemalt Tastendruck auf Fabrik...
        if (menue == 20) {
            maxselect = 3;
            g.drawString("Produce:", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("Laserbot (10)", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            g.drawString("Fightbot (15)", optSX + 2, optSY + strH * 2, g.TOP | g.LEFT);
            g.drawString("Rocketbot (20)", optSX + 2, optSY + strH * 3, g.TOP | g.LEFT);
            g.drawString("Constructor (10)", optSX + 2, optSY + strH * 4, g.TOP | g.LEFT);
        }
        if (menue == 21) {
            maxselect = 0;
            g.drawString("In Process!", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("continue", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            // Progress from the countdown in [5], which starts at 99: [5] 40 shows 60% done.
            g.drawString(intToStr(100 - blist[selectbuilding][5]) + "% done", optSX + 2, optSY + strH * 4, g.TOP | g.LEFT);
        }
        //
        // minenstation
        //augemalt Tastendruck auf Minenstation...
        if (menue == 50) {
            // Mining result, driven by paint: each frame moves minerals off the stock, 10 while
            // more than 11 remain and then 1, paying off the goal first and then crediting konto.
            // Example: stock 620, goal 400; after 40 frames 220 and 0 remain, and the 220 then
            // reach konto.
            maxselect = 0;
            g.drawString("Calculation", optSX + 2, optSY, g.TOP | g.LEFT);
            if (mineralien > 0) {
                g.drawString("in process...", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            }
            if (mineralien == 0) {
                g.drawString("continue-->", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            }
            if (mineralien > 11) {
                mineralien -= 10;
                if (mineralien_needed > 0) {
                    mineralien_needed -= 10;
                    setSound(100);
                } else if (mineralien_needed <= 0) {
                    konto += 10;
                    setSound(101);
                }
            }
            if (mineralien <= 11) {
                if (mineralien > 0) {
                    mineralien--;
                    if (mineralien_needed > 0) {
                        mineralien_needed--;
                        setSound(100);
                    } else if (mineralien_needed <= 0) {
                        konto++;
                        setSound(101);
                    }
                }
            }
            g.drawImage(mineralien_i, optSX + 1, optSY + strH * 2 + 1, g.TOP | g.LEFT);
            g.drawImage(mineralien_i, optSX + 1, optSY + strH * 3 + 1, g.TOP | g.LEFT);
            g.drawImage(mineralien_i, optSX + 1, optSY + strH * 4 + 1, g.TOP | g.LEFT);
            g.drawString("accquired:" + intToStr(mineralien), optSX + 2 + fw, optSY + strH * 2, g.TOP | g.LEFT);
            g.drawString("needed:" + intToStr(mineralien_needed), optSX + 2 + fw, optSY + strH * 3, g.TOP | g.LEFT);
            g.drawString("Account:" + intToStr(konto), optSX + 2 + fw, optSY + strH * 4, g.TOP | g.LEFT);
        }
        //
        //Aufrüst-Menü
        if ((menue >= 60) && (menue <= 68)) {
            // Shop pages 60 to 68, one upgrade each: row 0 continues, row 1 buys.
            maxselect = 1;
            g.drawString(intToStr(menue - 59) + ". Up  (" + intToStr(konto) + ")", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("continue-->", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            g.setColor(127, 127, 0);
            g.fillRect(optSX + 1, optSY + 3 * strH, optW - 2, 2 * strH);
            g.setColor(255, 255, 255);
            if (menue == 60) {
                if (updates[0] == 1) {
                    g.setColor(0, 255, 0);
                    maxselect = 0;
                    selectoption = 0;
                    g.drawString("bought", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
                } else {
                    // Buying needs strictly more than the price: with konto 50 the price 50 is
                    // refused, as maxselect 0 keeps the highlight off the buy row.
                    if (konto <= 50) {
                        g.setColor(255, 0, 0);
                        maxselect = 0;
                        selectoption = 0;
                    }
                    g.drawString("buy for 50", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
                }
                g.setColor(255, 255, 255);
                g.drawString("All units", optSX + 4, optSY + 3 * strH, g.TOP | g.LEFT);
                g.drawString("20% faster", optSX + 4, optSY + 4 * strH, g.TOP | g.LEFT);
            }
            if (menue == 61) {
                if (updates[1] == 1) {
                    g.setColor(0, 255, 0);
                    maxselect = 0;
                    selectoption = 0;
                    g.drawString("bought", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
                } else {
                    if (konto <= 100) {
                        g.setColor(255, 0, 0);
                        maxselect = 0;
                        selectoption = 0;
                    }
                    g.drawString("buy for 100", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
                }
                g.setColor(255, 255, 255);
                g.drawImage(soldat_i, optSX + 2, optSY + 4 * strH, g.TOP | g.LEFT);
                g.drawString("Extra-Unit", optSX + 5 + fw, optSY + 3 * strH, g.TOP | g.LEFT);
                g.drawString("at start ", optSX + 5 + fw, optSY + 4 * strH, g.TOP | g.LEFT);
            }
            if (menue == 62) {
                if (updates[2] == 1) {
                    g.setColor(0, 255, 0);
                    maxselect = 0;
                    selectoption = 0;
                    g.drawString("bought", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
                } else {
                    if (konto <= 150) {
                        g.setColor(255, 0, 0);
                        maxselect = 0;
                        selectoption = 0;
                    }
                    g.drawString("buy for 150", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
                }
                g.setColor(255, 255, 255);
                g.drawImage(soldat_i, optSX + 2, optSY + 4 * strH, g.TOP | g.LEFT);
                g.drawString("33% more", optSX + 5 + fw, optSY + 3 * strH, g.TOP | g.LEFT);
                g.drawString("damage ", optSX + 5 + fw, optSY + 4 * strH, g.TOP | g.LEFT);
            }
            if (menue == 63) {
                if (updates[3] == 1) {
                    g.setColor(0, 255, 0);
                    maxselect = 0;
                    selectoption = 0;
                    g.drawString("bought", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
                } else {
                    if (konto <= 250) {
                        g.setColor(255, 0, 0);
                        maxselect = 0;
                        selectoption = 0;
                    }
                    g.drawString("buy for 250", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
                }
                g.setColor(255, 255, 255);
                g.drawImage(turm1_i, optSX + 2, optSY + 4 * strH, g.TOP | g.LEFT);
                g.drawString("40% faster", optSX + 5 + fw, optSY + 3 * strH, g.TOP | g.LEFT);
                g.drawString("attack ", optSX + 5 + fw, optSY + 4 * strH, g.TOP | g.LEFT);
            }
            if (menue == 64) {
                if (updates[4] == 1) {
                    g.setColor(0, 255, 0);
                    maxselect = 0;
                    selectoption = 0;
                    g.drawString("bought", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
                } else {
                    if (konto <= 350) {
                        g.setColor(255, 0, 0);
                        maxselect = 0;
                        selectoption = 0;
                    }
                    g.drawString("buy for 350", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
                }
                g.setColor(255, 255, 255);
                g.drawImage(oturm1_i, optSX + 2, optSY + 4 * strH, g.TOP | g.LEFT);
                g.drawString("20% more", optSX + 5 + fw, optSY + 3 * strH, g.TOP | g.LEFT);
                g.drawString("minerals", optSX + 5 + fw, optSY + 4 * strH, g.TOP | g.LEFT);
            }
            if (menue == 65) {
                if (updates[5] == 1) {
                    g.setColor(0, 255, 0);
                    maxselect = 0;
                    selectoption = 0;
                    g.drawString("bought", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
                } else {
                    if (konto <= 500) {
                        g.setColor(255, 0, 0);
                        maxselect = 0;
                        selectoption = 0;
                    }
                    g.drawString("buy for 500", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
                }
                g.setColor(255, 255, 255);
                g.drawString("All units 33%", optSX + 4, optSY + 3 * strH, g.TOP | g.LEFT);
                g.drawString("more life", optSX + 4, optSY + 4 * strH, g.TOP | g.LEFT);
            }

            if (menue == 66) {
                if (updates[6] == 1) {
                    g.setColor(0, 255, 0);
                    maxselect = 0;
                    selectoption = 0;
                    g.drawString("bought", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
                } else {
                    if (konto <= 750) {
                        g.setColor(255, 0, 0);
                        maxselect = 0;
                        selectoption = 0;
                    }
                    g.drawString("buy for 750", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
                }
                g.setColor(255, 255, 255);
                g.drawImage(raketenbot_i, optSX + 2, optSY + 4 * strH, g.TOP | g.LEFT);
                g.drawString("50% faster", optSX + 5 + fw, optSY + 3 * strH, g.TOP | g.LEFT);
                g.drawString("attack", optSX + 5 + fw, optSY + 4 * strH, g.TOP | g.LEFT);
            }

            if (menue == 67) {
                if (updates[7] == 1) {
                    g.setColor(0, 255, 0);
                    maxselect = 0;
                    selectoption = 0;
                    g.drawString("bought", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
                } else {
                    if (konto <= 1000) {
                        g.setColor(255, 0, 0);
                        maxselect = 0;
                        selectoption = 0;
                    }
                    g.drawString("buy for 1000", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
                }
                g.setColor(255, 255, 255);
                g.drawImage(nahkaempfer_i, optSX + 2, optSY + 4 * strH, g.TOP | g.LEFT);
                g.drawString("Build in", optSX + 5 + fw, optSY + 3 * strH, g.TOP | g.LEFT);
                g.drawString("distancelaser", optSX + 5 + fw, optSY + 4 * strH, g.TOP | g.LEFT);
            }
            if (menue == 68) {
                if (updates[8] == 1) {
                    g.setColor(0, 255, 0);
                    maxselect = 0;
                    selectoption = 0;
                    g.drawString("bought", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
                } else {
                    if (konto <= 1250) {
                        g.setColor(255, 0, 0);
                        maxselect = 0;
                        selectoption = 0;
                    }
                    g.drawString("buy for 1250", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
                }
                g.setColor(255, 255, 255);
                g.drawString("All lasers", optSX + 4, optSY + 3 * strH, g.TOP | g.LEFT);
                g.drawString("range+1 ", optSX + 4, optSY + 4 * strH, g.TOP | g.LEFT);
            }
        }
        if (menue == 69) {

            // Last shop page: row 0 goes back to page 60, row 1 ends the shop.
            maxselect = 1;
            g.drawString("Exit  (" + intToStr(konto) + ")", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("<-- back", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            g.setColor(255, 255, 255);
            g.drawString("next mission", optSX + 4, optSY + 2 * strH, g.TOP | g.LEFT);
            g.drawString("dont buy more", optSX + 4, optSY + 3 * strH, g.TOP | g.LEFT);
            g.drawString("upgrades...", optSX + 4, optSY + 4 * strH, g.TOP | g.LEFT);
        } else if (menue == 70) {
            // Rows 0 to 3: save, save and exit, skip, exit without saving.
            maxselect = 3;
            g.drawString("Save game?", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("yes", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            g.drawString("yes + exit", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
            g.drawString("no", optSX + 2, optSY + 3 * strH, g.TOP | g.LEFT);
            g.drawString("no + exit", optSX + 2, optSY + 4 * strH, g.TOP | g.LEFT);
        }
        if (menue == 80) {

            // Main menu rows: new game, load, sound, high scores.
            maxselect = 3;
            g.drawString("Space Mining", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("New game", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            g.drawString("Load game", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
            g.drawString("Sound", optSX + 2, optSY + 3 * strH, g.TOP | g.LEFT);
            g.drawString("Highscore", optSX + 2, optSY + 4 * strH, g.TOP | g.LEFT);
        } else if (menue == 81) {
            maxselect = 1;
            g.drawString("Load game", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("continue", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            g.drawString("<-- back", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
        } else if (menue == 82) {
            maxselect = 2;
            g.drawString("New Game", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("Start mission", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            g.drawString("Tutorial", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
            g.drawString("<-- back", optSX + 2, optSY + 3 * strH, g.TOP | g.LEFT);
        } else if (menue == 83) {
            maxselect = 3;
            g.drawString("Start mission", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("normal", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            g.drawString("hard", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
            g.drawString("AAAARGH!", optSX + 2, optSY + 3 * strH, g.TOP | g.LEFT);
            g.drawString("<-- back", optSX + 2, optSY + 4 * strH, g.TOP | g.LEFT);
        } else if (menue == 84) {
            maxselect = 0;
            g.drawString("Highscores", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("<-- back", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            g.drawString("normal:" + intToStr(highscore[0]), optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
            g.drawString("hard:" + intToStr(highscore[1]), optSX + 2, optSY + 3 * strH, g.TOP | g.LEFT);
            g.drawString("AAARGH:" + intToStr(highscore[2]), optSX + 2, optSY + 4 * strH, g.TOP | g.LEFT);
        } else if (menue == 85) {
            maxselect = 2;
            g.drawString("Sounds", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("on", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            g.drawString("off", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
            g.drawString("<-- back", optSX + 2, optSY + 3 * strH, g.TOP | g.LEFT);
        }

        if (menue == 90) {
            // In-mission options: continue, fast forward, exit.
            maxselect = 2;
            g.drawString("Options", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("continue", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            g.drawString(">>fast forward", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
            g.drawString("EXIT", optSX + 2, optSY + 3 * strH, g.TOP | g.LEFT);
        }
        if (menue == 100) {
            // Mission won: next mission (the final evaluation after mission 10), replay, exit.
            maxselect = 2;
            g.drawString("Goal reached!", optSX + 2, optSY, g.TOP | g.LEFT);
            if (mission < 10) {
                g.drawString("next mission", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            }
            if (mission == 10) {
                g.drawString("Evaluation!", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            }
            g.drawString("play again", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
            g.drawString("EXIT", optSX + 2, optSY + 3 * strH, g.TOP | g.LEFT);
        }
        if (menue == 101) {
            maxselect = 2;
            g.drawString("Goal missed...", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("play again", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            g.drawString("<< Startmenu", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
            g.drawString("EXIT", optSX + 2, optSY + 3 * strH, g.TOP | g.LEFT);
        }
        if (menue == 110) {
            // Final evaluation after mission 10; doOptions compares score with highscore[level] on
            // FIRE.
            maxselect = 0;
            g.drawString("Superminer!", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("continue>>", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            g.drawString("Your score:", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
            g.drawString(intToStr(score), optSX + 2, optSY + 3 * strH, g.TOP | g.LEFT);
        }
        if (menue == 112) {
            maxselect = 0;
            g.drawString("Well done!", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("continue>>", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            g.drawString("New", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
            g.drawString("Highscore!!", optSX + 2, optSY + 3 * strH, g.TOP | g.LEFT);
        }
        if (menue == 111) {
            maxselect = 0;
            g.drawString("Good try...", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("continue>>", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            g.drawString("But no new", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
            g.drawString("highsocre...", optSX + 2, optSY + 3 * strH, g.TOP | g.LEFT);
        }
    }

	/**
	 * Acts on FIRE in a menu, by menue and the highlighted row. Most branches only change menue,
	 * start or selectoption; pages 50, 60 to 70, 83, 11 and 20 also change game state.
	 */
	void doOptions() {
		if (menue == 50) {
			// Continue is accepted only once the result animation has drained the stock to 0;
			// after mission 10 it leads to the evaluation instead of the shop.
			if ((selectoption == 0) && (mineralien <= 0)) {
				menue = 60;
				selectoption = 0;
				if (mission == 10) {
					menue = 110;
				}
			}
		} else if (menue == 110) {
			// Only a strictly higher score counts as a new record.
			if (score > highscore[level]) {
				menue = 112;
			} else {
				menue = 111;
			}
		} else if (menue == 111) {
			start = 1;
			score = 0;
		} else if (menue == 112) {
			// The record is written at once through savescore.
			highscore[level] = score;
			savescore();
			score = 0;
			start = 1;
		} else if ((menue >= 60) && (menue <= 68)) {
			// continue: page 68 moves on to the exit page 69.
			if (selectoption == 0) {
				menue++;
				selectoption = 0;
			}
			if (selectoption == 1) {
				// Page 60 + i sets updates[i], the index initData checks.
				updates[menue - 60] = 1;
				selectoption = 0;
				maxselect = 0;
				// price
				if (menue == 60)
					konto -= 50;
				if (menue == 61)
					konto -= 100;
				if (menue == 62)
					konto -= 150;
				if (menue == 63)
					konto -= 250;
				if (menue == 64)
					konto -= 350;
				if (menue == 65)
					konto -= 500;
				if (menue == 66)
					konto -= 750;
				if (menue == 67)
					konto -= 1000;
				if (menue == 68)
					konto -= 1250;
			}
		} else if (menue == 69) {
			// back returns to the first shop page.
			if (selectoption == 0) {
				menue = 60;
				selectoption = 0;
			}
			if (selectoption == 1) {
				// The tutorial has no planet to mark.
				if (mission > 0) {
					starsplayed[mission - 1] = 1;
				}
				// Applies the bought upgrades to the unit stats before the next mission.
				initData();
				menue = 70;
				selectoption = 0;
			}
		} else if (menue == 70) {
			if ((selectoption == 0) || (selectoption == 1)) {
				savegame();
			}
			// Rows 1 and 3 exit after the optional save; rows 0 and 2 return to the star map.
			if ((selectoption == 1) || (selectoption == 3)) {
				stopAnimation();
				midlet.exitRequested();
			} else {
				start = 4;
			}
		}
		if (menue == 100) {
			if (selectoption == 0) {
				menue = 50;
				// The surplus over the goal is added to the score before the result animation
				// moves it to konto.
				score = score + mineralien - mineralien_needed;
			}
			if (selectoption == 1) {
				// Replays the same mission on a freshly laid out map.
				createMap(mission, 0);
				selectoption = 5;
			}
			if (selectoption == 2) {
				stopAnimation();
				midlet.exitRequested();
			}
		}
		if (menue == 101) {
			if (selectoption == 0) {
				createMap(mission, 0);
				selectoption = 5;
			}
			if (selectoption == 1) {
				// Back to the star map, or to the title for the tutorial.
				if (mission > 0) {
					start = 4;
				} else {
					start = 1;
				}
			}
			if (selectoption == 2) {
				stopAnimation();
				midlet.exitRequested();
			}
		}
		if (menue == 80) {
			if (selectoption == 0) {
				menue = 82; // NewGame
			}
			if (selectoption == 1) {
				menue = 81; // Load Game
			}
			if (selectoption == 2) {
				menue = 85; // Optionen
			}
			if (selectoption == 3) {
				menue = 84;
			}
			selectoption = 0;
		} else if (menue == 81) {
			if (selectoption == 0) {
				// loadgame returns 1 only when record 1 could be read.
				if (loadgame() == 1) {
					start = 4;
				} else {
					menue = 80;
				}
			}
			if (selectoption == 1)
				menue = 80;
			selectoption = 0;
		} else if (menue == 82) {
			if (selectoption == 0)
				menue = 83;
			// The tutorial is mission 0.
			if (selectoption == 1) { // start mission 0
				start = 2;
				mission = 0;
				createMap(mission, 0);
			}
			if (selectoption == 2)
				menue = 80;
			selectoption = 0;
		} else if (menue == 83) {
			// A new campaign clears score, account, upgrades and planet marks, even when back is
			// chosen, and initData reverts the stats to base.
			score = 0;
			konto = 0;
			for (int e = 0; e <= 10; e++) {
				updates[e] = 0;
				starsplayed[e] = 0;
			}
			initData();
			score = 0;
			if (selectoption == 0) {
				// level raises mineral growth and alien counts in createmapField and shortens
				// spawnrate in createMap.
				level = 0;
				start = 4;
			}
			if (selectoption == 1) {
				level = 1;
				start = 4;
			}
			if (selectoption == 2) {
				level = 2;
				start = 4;
			}
			if (selectoption == 3) {
				menue = 82;
			}
			selectoption = 0;
			return;
		} else if (menue == 84) {
			if (selectoption == 0) {
				menue = 80;
			}
			selectoption = 0;
		} else if (menue == 85) {
			if (selectoption == 0) {
				sounds_an = 1;
				menue = 80; // Optionen
			}
			if (selectoption == 1) {
				// 2 switches sound off in playSounds.
				sounds_an = 2;
				menue = 80; // Optionen
			}
			if (selectoption == 2) {
				menue = 80; // Optionen
			}
			selectoption = 0;
		} else if (menue == 90) {
			if (selectoption == 0) {
				start = 2;
			}
			if (selectoption == 1) {
				start = 2;
				// fdauer 1 makes stations harvest every tick and makes draw take 20 or 270 from
				// zeit per tick.
				fdauer = 1;
			}
			if (selectoption == 2) {
				stopAnimation();
				midlet.exitRequested();
			}
		}
		if (menue == 10) {
			if (selectoption == 0) {
				// stay here: drops the selection and resumes the mission.
				selectmode = 0;
				start = 2;
			}
			if (selectoption == 1) {
				menue = 11;
				selectoption = 0;
			}
		} else if (menue == 11) { // Build Option
			if (selectoption == 0) {
				// The price is checked here; createBuildings checks the site and deducts the
				// price.
				if (mineralien >= 30) {
					// Built at the cursor cell, which is the constructor's own cell when the menu
					// came from clicking it twice; work only progresses while a constructor stands
					// on the anchor.
					createBuildings(cx + mx, cy + my, 1);
				} else {
					setSound(110);
				}
				start = 2;
			}
			if (selectoption == 1) {
				if (mineralien >= 50) {
					createBuildings(cx + mx, cy + my, 2);
				} else {
					setSound(110);
				}
				start = 2;
			}
			if (selectoption == 2) {
				if (mineralien >= 25) {
					createBuildings(cx + mx, cy + my, 3);
				} else {
					setSound(110);
				}
				start = 2;
			}
			if (selectoption == 3) {
				if (mineralien >= 50) {
					createBuildings(cx + mx, cy + my, 4);
				} else {
					setSound(110);
				}
				start = 2;
			}
		}
		if (menue == 20) { // Building Option Menue
			// Order type per row: 1, 2, 3, or 9 for the constructor.
			if (selectoption < 3) {
				blist[selectbuilding][4] = (byte) (selectoption + 1);
			}
			if (selectoption == 3) {
				blist[selectbuilding][4] = 9;
			}

			if (selectoption == 0) {
				// A paid order starts the 99-tick countdown watchBuilding runs; an unpaid one
				// leaves the factory idle at 111.
				if (mineralien >= _ulist[1][6]) {
					mineralien -= _ulist[1][6];
					blist[selectbuilding][5] = 99;
				} else {
					blist[selectbuilding][4] = 0;
					blist[selectbuilding][5] = 111;
					setSound(110);
				}
			}
			if (selectoption == 1) {
				if (mineralien >= _ulist[2][6]) {
					mineralien -= _ulist[2][6];
					blist[selectbuilding][5] = 99;
				} else {
					blist[selectbuilding][4] = 0;
					blist[selectbuilding][5] = 111;
					setSound(110);
				}
			}
			if (selectoption == 2) {
				if (mineralien >= _ulist[3][6]) {
					mineralien -= _ulist[3][6];
					blist[selectbuilding][5] = 99;
				} else {
					blist[selectbuilding][4] = 0;
					blist[selectbuilding][5] = 111;
					setSound(110);
				}
			}
			if (selectoption == 3) {
				if (mineralien >= _ulist[9][6]) {
					mineralien -= _ulist[9][6];
					blist[selectbuilding][5] = 99;
				} else {
					blist[selectbuilding][4] = 0;
					blist[selectbuilding][5] = 111;
					setSound(110);
				}
			}
			start = 2;
		}
		if (menue == 21) { // Unit Option Menue
			start = 2;
		}
	}

	/**
	 * Places an alien building with anchor (x, y): type 1 a 2x2 pool whose anchor is the
	 * bottom-right cell, type 2 a 1x2 tower whose anchor is the lower cell. Progress 100 makes the
	 * tiles finished at once.
	 */
	void createEBuildings(int x, int y, int was) {
		byte nr = 0;
		// Takes the first free slot from 1 to 40.
		for (byte e = 1; e <= 40; e++) {
			if ((eblist[e][0] == 0) && (nr == 0)) {
				nr = e;
			}
		}

		if (was == 1) {
			buildings[x - 1][y - 1][0] = 100;
			buildings[x - 1][y - 1][1] = 101;
			buildings[x - 1][y - 1][2] = 101;
			buildings[x - 0][y - 1][0] = 100;
			buildings[x - 0][y - 1][1] = 102;
			buildings[x - 0][y - 1][2] = 102;
			buildings[x - 1][y - 0][0] = 100;
			buildings[x - 1][y - 0][1] = 103;
			buildings[x - 1][y - 0][2] = 103;
			buildings[x - 0][y - 0][0] = 100;
			buildings[x - 0][y - 0][1] = 104;
			buildings[x - 0][y - 0][2] = 104;
			// Armour [3] starts at 100; [4] 1 and [5] 0 make watchEBuilding act on its first pass.
			eblist[nr][0] = 1; // exist
			eblist[nr][1] = (byte) x; // x
			eblist[nr][2] = (byte) y; // y
			eblist[nr][3] = 100; // Status eg: Armor
			eblist[nr][4] = 1; // update
			eblist[nr][5] = 0; // update
		}
		// Tower tiles: 106 above the anchor, 107 on it.
		if (was == 2) {
			buildings[x - 0][y - 1][0] = 100;
			buildings[x - 0][y - 1][1] = 106;
			buildings[x - 0][y - 1][2] = 106;
			buildings[x - 0][y - 0][0] = 100;
			buildings[x - 0][y - 0][1] = 107;
			buildings[x - 0][y - 0][2] = 107;
			eblist[nr][0] = 2; // exist
			eblist[nr][1] = (byte) x; // x
			eblist[nr][2] = (byte) y; // y
			eblist[nr][3] = 100; // Status eg: Armor
			eblist[nr][4] = 1; // update
			eblist[nr][5] = 0; // update
		}
	}

	/**
	 * Places a player building of type was with anchor (x, y) if the needed tiles are free, sets
	 * staggered starting progress in layer [0] and part ids in layer [1], and deducts the price; a
	 * blocked site plays sound 110 and costs nothing.
	 */
	void createBuildings(int x, int y, int was) {
		byte nr = 0;
		for (byte e = 1; e <= 40; e++) {
			if ((blist[e][0] == 0) && (nr == 0)) {
				nr = e;
			}
		}

		if (was == 1) {
			// Only layer [2] of the tested tiles is checked. Type 1 covers 3x2 with (x, y) at the
			// bottom middle, so x - 1 and y - 1 must be at least 0 and x + 1 must lie inside the
			// grid.
			if ((buildings[x - 1][y - 1][2] == 0)
					&& (buildings[x - 0][y - 1][2] == 0)
					&& (buildings[x + 1][y - 1][2] == 0)
					&& (buildings[x - 1][y - 0][2] == 0)
					&& (buildings[x - 0][y - 0][2] == 0)
					&& (buildings[x + 1][y - 0][2] == 0)) {
				// Each tile starts at its own progress value, so the six tiles finish at different
				// ticks; part ids 1 to 3 and 11 to 13 become 51 to 53 and 61 to 63 when done.
				buildings[x - 1][y - 1][0] = 2;
				buildings[x - 1][y - 1][1] = 1;
				buildings[x - 1][y - 1][2] = 0;
				buildings[x - 0][y - 1][0] = 5;
				buildings[x - 0][y - 1][1] = 2;
				buildings[x - 0][y - 1][2] = 0;
				buildings[x + 1][y - 1][0] = 10;
				buildings[x + 1][y - 1][1] = 3;
				buildings[x + 1][y - 1][2] = 0;
				buildings[x - 1][y - 0][0] = 30;
				buildings[x - 1][y - 0][1] = 11;
				buildings[x - 1][y - 0][2] = 0;
				buildings[x - 0][y - 0][0] = 35;
				buildings[x - 0][y - 0][1] = 12;
				buildings[x - 0][y - 0][2] = 0;
				buildings[x + 1][y - 0][0] = 25;
				buildings[x + 1][y - 0][1] = 13;
				buildings[x + 1][y - 0][2] = 0;
				blist[nr][0] = 1; // exist
				blist[nr][1] = (byte) x; // x
				blist[nr][2] = (byte) y; // y
				blist[nr][3] = 100; // Status eg: Armor
				// A negative [4] is a countdown.
				blist[nr][4] = -101; // update
				blist[nr][5] = 0; // update
				// The factory price 30 is fixed here, matching the check in doOptions.
				mineralien = mineralien - 30;
				// bindex counts placed buildings.
				bindex++;
			} else {
				setSound(110);
			}
		}

		if (was == 2) {
			// Mining station: a column of three tiles with the anchor at the bottom.
			if ((buildings[x - 0][y - 2][2] == 0)
					&& (buildings[x - 0][y - 1][2] == 0)
					&& (buildings[x - 0][y - 0][2] == 0)) {
				buildings[x - 0][y - 2][0] = 10;
				buildings[x - 0][y - 2][1] = 16;
				buildings[x - 0][y - 2][2] = 0;
				buildings[x - 0][y - 1][0] = 15;
				buildings[x - 0][y - 1][1] = 17;
				buildings[x - 0][y - 1][2] = 0;
				buildings[x - 0][y - 0][0] = 20;
				buildings[x - 0][y - 0][1] = 18;
				buildings[x - 0][y - 0][2] = 0;
				blist[nr][0] = 2; // exist
				blist[nr][1] = (byte) x; // x
				blist[nr][2] = (byte) y; // y
				blist[nr][3] = 100; // Status eg: Armor
				// 91 ticks with a constructor on the anchor finish the station.
				blist[nr][4] = -91; // update

				blist[nr][5] = 30; // update
				bindex++;
				mineralien = mineralien - 50;
			} else {
				setSound(110);
			}
		}

		// Turret: two tiles, anchor at the bottom.
		if (was == 3) {
			if ((buildings[x - 0][y - 1][2] == 0)
					&& (buildings[x - 0][y - 0][2] == 0)) {
				buildings[x - 0][y - 1][0] = 10;
				buildings[x - 0][y - 1][1] = 21;
				buildings[x - 0][y - 1][2] = 0;
				buildings[x - 0][y - 0][0] = 20;
				buildings[x - 0][y - 0][1] = 22;
				buildings[x - 0][y - 0][2] = 0;
				blist[nr][0] = 3; // exist
				blist[nr][1] = (byte) x; // x
				blist[nr][2] = (byte) y; // y
				blist[nr][3] = 100; // Status eg: Armor
				blist[nr][4] = -91; // update
				// [5] 5 survives construction and becomes the delay before the first shot.
				blist[nr][5] = 5; // update
				bindex++;
				// The turret price comes from _ulist[5][6], which is 25.
				mineralien = mineralien - _ulist[5][6];
			} else {
				setSound(110);
			}
		}

		// Workshop: the same 3x2 site as the factory; all three lower cells use part 26 and finish
		// as 76.
		if (was == 4) {
			if ((buildings[x - 1][y - 1][2] == 0)
					&& (buildings[x - 0][y - 1][2] == 0)
					&& (buildings[x + 1][y - 1][2] == 0)
					&& (buildings[x - 1][y - 0][2] == 0)
					&& (buildings[x - 0][y - 0][2] == 0)
					&& (buildings[x + 1][y - 0][2] == 0)) {
				buildings[x - 1][y - 1][0] = 5;
				buildings[x - 1][y - 1][1] = 27;
				buildings[x - 1][y - 1][2] = 0;
				buildings[x - 0][y - 1][0] = 10;
				buildings[x - 0][y - 1][1] = 28;
				buildings[x - 0][y - 1][2] = 0;
				buildings[x + 1][y - 1][0] = 15;
				buildings[x + 1][y - 1][1] = 29;
				buildings[x + 1][y - 1][2] = 0;
				buildings[x - 1][y - 0][0] = 5;
				buildings[x - 1][y - 0][1] = 26;
				buildings[x - 1][y - 0][2] = 0;
				buildings[x - 0][y - 0][0] = 10;
				buildings[x - 0][y - 0][1] = 26;
				buildings[x - 0][y - 0][2] = 0;
				buildings[x + 1][y - 0][0] = 15;
				buildings[x + 1][y - 0][1] = 26;
				buildings[x + 1][y - 0][2] = 0;
				blist[nr][0] = 4; // exist
				blist[nr][1] = (byte) x; // x
				blist[nr][2] = (byte) y; // y
				// Armour 50, half that of the other types; 96 ticks of work.
				blist[nr][3] = 50; // Status eg: Armor
				blist[nr][4] = -96; // update
				blist[nr][5] = 0; // update
				bindex++;
				mineralien = mineralien - 50;
			} else {
				setSound(110);
			}
		}
	}

	/**
	 * Per alien building each frame: a construction branch while [4] is negative, otherwise a
	 * health bar, spawning for pools, shooting for towers, and clearing the tiles once armour [3]
	 * falls to 0.
	 */
	void watchEBuilding(Graphics g) {
		int x2, y2, sx, sy, i, is;
		for (int e = 0; e <= 40; e++) {
			i = 0;
			is = 0;
			if (eblist[e][0] > 0) {
				// Counts up only while an alien of type 9 stands on the anchor, raising the tiles'
				// progress as watchBuilding does for player buildings; at 0 a pool starts its
				// spawn countdown.
				if (eblist[e][4] < 0) {
					is = 0;
					y2 = 0;
					for (x2 = 0; x2 < 50; x2++) {
						if ((elist[x2][4] == eblist[e][1])
								&& (elist[x2][5] == eblist[e][2])
								&& (elist[x2][0] == 9)) {
							is = 1;
						}
					}
					if (is == 1) {
						eblist[e][4]++;
						if (eblist[e][4] == 0) {
							eblist[e][4] = 0;
							if (eblist[e][0] == 1) {
								eblist[e][4] = (byte) spawnrate;
								eblist[e][5] = 100;
							}
						}
						if (eblist[e][4] < 0) {
							for (i = 0; i < 4; i++) {
								x2 = 99;
								if ((i == 0) && (eblist[e][0] == 1)) {
									x2 = eblist[e][1] - 1;
									y2 = eblist[e][2] - 1;
								}
								if ((i == 1) && (eblist[e][0] < 3)) {
									x2 = eblist[e][1];
									y2 = eblist[e][2] - 1;
								}
								if ((i == 2) && (eblist[e][0] == 1)) {
									x2 = eblist[e][1] - 1;
									y2 = eblist[e][2];
								}
								if (i == 3) {
									x2 = eblist[e][1];
									y2 = eblist[e][2];
								}
								if ((x2 <= xms) && (y2 <= yms) && (x2 >= 0)
										&& (y2 >= 0) && (buildings[x2][y2][0] < 100)) {
									buildings[x2][y2][0] = (byte) (buildings[x2][y2][0] + 1);
									if (buildings[x2][y2][0] > 20) {
										buildings[x2][y2][2] = 1;
									}
									if (buildings[x2][y2][0] > 40) {
										buildings[x2][y2][2] = 2;
									}
									if (buildings[x2][y2][0] > 60) {
										buildings[x2][y2][2] = 3;
									}
									if (buildings[x2][y2][0] > 80) {
										buildings[x2][y2][2] = 4;
									}
									if (buildings[x2][y2][0] > 99) {
										// Building durch enemy zerstört
										setSound(5);

										buildings[x2][y2][1] = (byte) (buildings[x2][y2][1] + 50);
										buildings[x2][y2][2] = buildings[x2][y2][1];
									}
								} // if
							} // for
						} // if
					} // if 1
				} // eblist
				else {
					if (eblist[e][0] == 1) {
						// spawning building: health bar and enemy spawn
						x2 = (eblist[e][1] * fw) - fw - (mx * fw);
						// Bar above the 2x2 pool, in screen pixels: left edge one cell left of the
						// anchor, two cells wide.
						y2 = (eblist[e][2] * fh) - fh - (my * fh) - 2;
						g.setColor(255, 0, 0);
						g.drawLine(x2, y2, x2 + fw + fw - 1, y2);
						g.setColor(0, 255, 0);
						// Green length is armour out of 100 over 15 pixels: [3] 50 draws 7.
						g.drawLine(x2, y2, x2 + (((eblist[e][3] * (fw + fw - 1))) / 100),
								y2);
						// [5] ticks down from 100 each frame; at 0 the spawn counter [4] drops by
						// one. When [4] falls below 1 an alien spawns and [4] restarts at
						// spawnrate, so spawns are about spawnrate * 100 ticks apart, and the
						// first comes on the first pass because createEBuildings sets [4] to 1.
						if (eblist[e][5] == 0) {
							eblist[e][5] = 100;
							eblist[e][4]--;
							if (eblist[e][4] < 1) {
								eblist[e][4] = (byte) spawnrate;
								sx = eblist[e][1];
								sy = eblist[e][2];
								// The alien appears on the first free cell of the pool's own
								// footprint: anchor, left, above, upper left.
								if ((units[sx][sy] == 0)
										&& (enemys[sx][sy] == 0)) {
									setSound(21);

									createEnemy(sx, sy, 1);
								} else {
									if ((units[sx - 1][sy] == 0)
											&& (enemys[sx - 1][sy] == 0)) {
										setSound(21);

										createEnemy(sx - 1, sy, 1);
									} else {
										if ((units[sx][sy - 1] == 0)
												&& (enemys[sx][sy - 1] == 0)) {
											setSound(21);

											createEnemy(sx, sy - 1, 1);
										} else {
											if ((units[sx - 1][sy - 1] == 0)
													&& (enemys[sx - 1][sy - 1] == 0)) {
												setSound(21);

												createEnemy(sx - 1, sy - 1, 1);
											} else {
												// All four blocked: this spawn is dropped; the
												// counter has already restarted at spawnrate, and
												// [5] 0 begins the next 100-tick wait on the
												// following frame.
												eblist[e][5] = 0;
											}
										}
									}
								}
							}
						}
						if ((eblist[e][5] <= 100) && (eblist[e][5] > 0)) {
							eblist[e][5]--;
						}
						// Destroyed: the slot is freed and all four tiles are cleared.
						if (eblist[e][3] <= 0) {
							eblist[e][0] = 0;
							x2 = eblist[e][1];
							y2 = eblist[e][2];
							buildings[x2][y2][2] = 0;
							buildings[x2][y2][1] = 0;
							buildings[x2][y2][0] = 0;
							buildings[x2 - 1][y2][2] = 0;
							buildings[x2 - 1][y2][1] = 0;
							buildings[x2 - 1][y2][0] = 0;
							buildings[x2][y2 - 1][2] = 0;
							buildings[x2][y2 - 1][1] = 0;
							buildings[x2][y2 - 1][0] = 0;
							buildings[x2 - 1][y2 - 1][2] = 0;
							buildings[x2 - 1][y2 - 1][1] = 0;
							buildings[x2 - 1][y2 - 1][0] = 0;
						}
					}

					if (eblist[e][0] == 2) {
						// defence building: health bar and attack on the nearest unit
						x2 = (eblist[e][1] * fw) - (mx * fw);
						y2 = (eblist[e][2] * fh) - fh - (my * fh) - 2;
						g.setColor(255, 0, 0);
						g.drawLine(x2, y2, x2 + fw - 1, y2);
						g.setColor(0, 255, 0);
						g.drawLine(x2, y2, x2 + (((eblist[e][3] * (fw - 1))) / 100), y2);
						// Towers reach 4 cells in each direction, over a square rather than a
						// circle.
						int ru = 4, wen = 0, wenx = 0, weny = 0, maxweg, weg, x, y, x3, y3, xb, yb;
						// Fires every 5 frames: [5] is set to 5 and then runs down by the
						// decrement below.
						if (eblist[e][5] == 0) {
							eblist[e][5] = 5;
							x = eblist[e][1];
							y = eblist[e][2];
							x2 = x - ru;
							x3 = x + ru;
							y2 = y - ru;
							y3 = y + ru;
							if (x2 < 0) {
								x2 = 0;
							}
							// The scan square is clipped to the map bounds.
							if (x3 > xms) {
								x3 = xms;
							}
							if (y2 < 0) {
								y2 = 0;
							}
							if (y3 > yms) {
								y3 = yms;
							}
							maxweg = 9999;
							wen = 0;
							wenx = 0;
							weny = 0;
							// Nearest own unit by squared distance; with equal distance the first
							// cell scanned wins.
							for (xb = x2; xb <= x3; xb++) {
								for (yb = y2; yb <= y3; yb++) {
									if (units[xb][yb] > 0) {
										weg = ((xb - x) * (xb - x)) + ((yb - y) * (yb - y));
										if (weg < maxweg) {
											maxweg = weg;
											wen = units[xb][yb];
											wenx = xb;
											weny = yb;
										}
									}
								}
							}
							if (maxweg < 9999) {
								// zeichne Angriff auf wen
								x2 = x * fw - (mx * fw) + (fw) / 2;
								y2 = y * fh - (my * fh) + (fh) / 2;
								x3 = wenx * fw - (mx * fw) + (fw) / 2;
								y3 = weny * fh - (my * fh) + (fh) / 2;
								g.setColor(127, 255, 127);
								g.drawLine(x2, y2, x3 + 1, y3);
								g.drawLine(x2, y2, x3, y3 + 1);
								g.setColor(0, 255, 0);
								g.drawLine(x2, y2, x3, y3);
								setSound(10);

								// Each hit takes 2 HP; a unit is removed only once HP goes below
								// 0, so one at 2 HP survives a hit at 0 and dies on the next.
								if (ulist[wen][1] >= 0) {
									ulist[wen][1] = (byte) (ulist[wen][1] - 2);
									if (ulist[wen][1] < 0) {
										ulist[wen][1] = 0;
										ulist[wen][0] = 0;
										units[wenx][weny] = 0;
									}
								}
							}
						}
						eblist[e][5]--;
						// Destroyed tower: both tiles are cleared.
						if (eblist[e][3] <= 0) {
							eblist[e][0] = 0;
							x2 = eblist[e][1];
							y2 = eblist[e][2];
							buildings[x2][y2][2] = 0;
							buildings[x2][y2][1] = 0;
							buildings[x2][y2][0] = 0;
							buildings[x2][y2 - 1][2] = 0;
							buildings[x2][y2 - 1][1] = 0;
							buildings[x2][y2 - 1][0] = 0;
						}
					}
				}
			}
		}
	}

  /**
   * Per player building each frame: construction while [4] is negative, then the building's work:
   * factories produce, stations mine, turrets shoot and workshops repair.
   */
  void  watchBuilding(Graphics g)
  {
    for(int e=0;e<=40;e++)
    {
      if(blist[e][0]>0)
      {
        if(blist[e][4]<0)
        {
          int is=0;
          int x=0,y=0;
          // Work advances only while a constructor (type 9) stands exactly on the anchor cell.
          for(x=0;x<50;x++)if(ulist[x][4]==blist[e][1] &&
                              ulist[x][5]==blist[e][2] &&
                              ulist[x][0]==9)is=1;
          if(is==1)
          {
            // One tick of work; at 0 the building is finished and gets its working values.
            blist[e][4]++;
            if(blist[e][4]==0)
            {
              blist[e][4]=0;
              // Station: fquote harvests per depletion step, first harvest after about 20 ticks.
              if(blist[e][0]==2)
              {blist[e][4]=(byte)fquote;blist[e][5]=20;last_build=2;}
              // Factory: no order (0) and the idle mark 111.
              if(blist[e][0]==1)
              {blist[e][4]=0;blist[e][5]=111;last_build=1;}
              // Workshop: [4] 1, first repair after about 10 ticks.
              if(blist[e][0]==4)
              {blist[e][4]=1;blist[e][5]=10;last_build=4;}
              // Turret: [4] stays 0 and its [5] of 5 becomes the first shot delay; last_build
              // counts turrets in tens.
              if(blist[e][0]==3)
                last_build+=10;
            }
            // Raises the progress byte of each tile of this type's footprint; i picks the tile
            // offsets, and x = 99 marks an offset this type does not have, which the bounds test
            // below skips.
            if(blist[e][4]<0)
              for(int i=0;i<7;i++)
              {
                x=99;
                if(i==0 && blist[e][0]==2){x=blist[e][1]  ;y=blist[e][2]-2;}
                if(i==1 && (blist[e][0]==1 ||
                            blist[e][0]==4 )
                            ){x=blist[e][1]-1;y=blist[e][2]-1;}
                if(i==2 && blist[e][0]<5){x=blist[e][1]  ;y=blist[e][2]-1;}
                if(i==3 && (blist[e][0]==1 ||
                            blist[e][0]==4 )
                            ){x=blist[e][1]+1;y=blist[e][2]-1;}
                if(i==4 && (blist[e][0]==1 ||
                            blist[e][0]==4 )
                            ){x=blist[e][1]-1;y=blist[e][2];}
                if(i==5){x=blist[e][1]  ;y=blist[e][2];}
                if(i==6 && (blist[e][0]==1 ||
                            blist[e][0]==4 )
                            ){x=blist[e][1]+1;y=blist[e][2];}

                if(x<=xms && y<=yms && x>=0 && y>=0)
                  if(buildings[x][y][0]<100)
                  {
                    // Progress 21, 41, 61 and 81 switch the drawn tile to the four construction
                    // stages; at 100 the part id in [1] plus 50 becomes the finished tile, so part
                    // 12 becomes 62.
                    buildings[x][y][0]++;
                    if(buildings[x][y][0] >20) buildings[x][y][2]=1;
                    if(buildings[x][y][0] >40) buildings[x][y][2]=2;
                    if(buildings[x][y][0] >60) buildings[x][y][2]=3;
                    if(buildings[x][y][0] >80) buildings[x][y][2]=4;
                    if(buildings[x][y][0]>99)
                    {setSound(5);
                     buildings[x][y][1]=(byte)(buildings[x][y][1]+50);
                     buildings[x][y][2]=buildings[x][y][1];
                    }
                  }
              }
          }
        }
        else
        {
          // Factory: [5] 0 means a finished countdown, so the unit of type [4] is placed and the
          // factory goes back to idle 111.
          if(blist[e][0]==1)
          {
           if(blist[e][5]==0)
            {

            blist[e][5]=111;
            int sx=blist[e][1];
            int sy=blist[e][2];
            // Laserbots add 10 to last_unit, wrapping to 0 past 100; other types store their type
            // number.
            if(blist[e][4]==1){
              last_unit+=10;
              if(last_unit>100)last_unit=0;
            }
            if(blist[e][4]>1)last_unit=blist[e][4];
            // Placed on the anchor, else left of it, else right of it; if all three are taken [5]
            // stays 0 and placement is retried next frame.
            if(units[sx][sy]==0 && enemys[sx][sy]==0){
              setSound(20);
              createUnit(sx,sy,blist[e][4]);
            }
            else if(units[sx-1][sy]==0 && enemys[sx-1][sy]==0)
            {
              setSound(20);
              createUnit(sx-1,sy,blist[e][4]);
            }
            else if(units[sx+1][sy]==0 && enemys[sx+1][sy]==0)
            {
              setSound(20);
              createUnit(sx+1,sy,blist[e][4]);
            }
            else blist[e][5]=0;
            }
           // Only 1 to 100 counts down, so the idle value 111 never runs out.
           if(blist[e][5]<=100 && blist[e][5]>0)
             blist[e][5]--;
          }
          if(blist[e][0]==2)
          {
            if(blist[e][5]==0)
            {
              // Harvests every fdauer frames; [4] counts the harvests left before the deposit
              // loses a level.
              blist[e][5]=(byte)fdauer;
              blist[e][4]--;
              int sx,sy,ex,ey;
              // Scan origin two cells up and left of the anchor, moved to an even cell so it hits
              // block origins; ex and ey add two more blocks, giving 3x3 blocks. Anchor (13, 17)
              // scans blocks starting at x 10, 12, 14 and y 14, 16, 18.
              sx=blist[e][1]-2;
              if(sx%2 ==1)sx--;
              sy=blist[e][2]-2;
              if(sy%2 ==1)sy--;
              ex=sx+4;
              ey=sy+4;
              if(sx<0){sx=0;}
              if(sy<0){sy=0;}
              if(ex>xms){ex=xms;}
              if(ey>yms){ey=yms;}

              int minsumme=0;
              for(int x=sx;x<=ex;x+=2)
                for(int y=sy;y<=ey;y+=2)
                {
                  // Values 10 to 15 count as minerals, one point per block whatever its level.
                  if(map[x][y] >=10 && map[x][y]<=15)
                  {
                    minsumme++;
                  }
                  // On the last harvest of a cycle every mineral block in range loses a level; one
                  // that falls to 9 becomes ground 2.
                  if(blist[e][4]==0)
                    if(map[x][y] >=10 && map[x][y]<=15)
                    {
                    {map[x][y]--;}
                    {map[x+1][y]--;}
                    {map[x][y+1]--;}
                    {map[x+1][y+1]--;}
                     if(map[x][y] == 9)
                     {
                     map[x][y]=2;
                     map[x+1][y]=2;
                     map[x][y+1]=2;
                     map[x+1][y+1]=2;
                     }
                    }
                }

              // Four mineral blocks in range add 4 per harvest.
              mineralien+=minsumme;
              // The beep pattern grows with the block count; 0 blocks or 10 and more give code 30
              // or 40 and above, which play nothing.
              setSound(30+minsumme);
              // A new depletion cycle starts.
              if(blist[e][4]==0) blist[e][4]=(byte)fquote;
            }
            blist[e][5]--;
          }
          if(blist[e][0]==3)
          {
            // Turret values come from row 5 of _ulist.
            int radius=_ulist[5][3];
            if(blist[e][5]==0)
            {
              // Reload, then find the nearest alien in the clipped square of side 2 * radius + 1.
              blist[e][5]=_ulist[5][2];
              int x=blist[e][1];
              int y=blist[e][2];
              int x2=x-radius;
              int x3=x+radius;
              int y2=y-radius;
              int y3=y+radius;
              if(x2<0){x2=0;}
              if(x3>xms){x3=xms;}
              if(y2<0){y2=0;}
              if(y3>yms){y3=yms;}
              int maxweg=9999;
              int wen=0;
              int wenx=0,weny=0;
              for(int xb=x2;xb<=x3;xb++)
                for(int yb=y2;yb<=y3;yb++)
                {
                  if(enemys[xb][yb] >0)
                  {
                    int weg=(xb-x)*(xb-x)+(yb-y)*(yb-y);
                    if(weg<maxweg)
                    {
                      maxweg=weg;
                      wen=enemys[xb][yb];
                      wenx=xb;
                      weny=yb;
                    }
                  }
                }
              // Beam from the turret's upper edge to the target's centre.
              if(maxweg<9999)
              {
                x2=x*fw-mx*fw + fw/2;
                y2=y*fh-my*fh;
                x3=wenx*fw-mx*fw + fw/2;
                y3=weny*fh-my*fh + fh/2;
                g.setColor(127, 127, 255);
                g.drawLine(x2,y2,x3+1,y3);
                g.drawLine(x2,y2,x3,y3+1);
                g.setColor(0, 127, 255);
                g.drawLine(x2,y2,x3,y3);
                setSound(15);
                // Aliens at HP 0 or less are not hit; HP is floored at 0 and simulateEnemy plays
                // the death.
                if(elist[wen][1]>0)
                {
                  elist[wen][1]-=_ulist[5][4];
                  if(elist[wen][1]<0){elist[wen][1]  =0;}
                }
              }
            }
            blist[e][5]--;
          }
          // Workshop: heals units on the three cells of its anchor row.
          if(blist[e][0]==4)
            if(blist[e][4]<1000)
            {
              if(blist[e][5]<=0)
              {
                // Checks the cells left of, on and right of the anchor.
                for(int x2=-1;x2<=1;x2++)
                {
                  int x3=units[blist[e][1]+x2][blist[e][2]];
                  if(x3>0)
                  {
                    // One HP per unit per visit, up to the type's max HP.
                    if(ulist[x3][1] < _ulist[ulist[x3][  0]][0])
                     ulist[x3][1]++;
                  }
                }
                // With reperaturdauer 4 a unit gains one point every 4 frames.
                blist[e][5]=(byte)reperaturdauer;
              }
              blist[e][5]--;
            }
    }}}
  }

  void processBuilding()
  {
  }


  /**
   * Puts a unit of type art on cell (xp, yp) in the first free slot 1 to 49; with all slots taken
   * nothing is created. Slot 0 is never used, so 0 in units means an empty cell.
   */
  void createUnit(int xp,int yp,int art)
  {
    byte e=0;
    byte nr=0;
    for(e=1;e<50;e++)
      if(ulist[e][0]==0 && nr==0){nr   =e;}
    if(nr>0)
    {
      units[xp][yp ]=nr;
      ulist[nr][0]=(byte) art;
      ulist[nr][1]=_ulist[art][0]; /* leben */
      ulist[nr][2]=0;           /* art der Bewegung */
      // Starts with a full reload, so the first shot waits the type's reload time.
      ulist[nr][3]=_ulist[art][2]; /* reload */
      ulist[nr][4]=(byte)xp;      /* X */
      ulist[nr][5]=(byte)yp;      /* Y */
      ulist[nr][6]=0;           /*  zeitzahler */
      // A countdown equal to the type's step ticks means standing on a cell.
      ulist[nr][7]=_ulist[art][1]; /* geschwindigkeit */
      ulist[nr][8]=0;
      ulist[nr][9]=0;           /* ziel X */
      ulist[nr][10]=0;          /* ziel y */
      ulist[nr][11]=0;
      ulist[nr][12]=(byte)xp;      /* target X */
      ulist[nr][13]=(byte)yp;      /* target Y */
    }
  }

  /**
   * Same slot scheme as createUnit, for aliens.
   */
  void createEnemy(int xp,int yp,int art)
  {
    byte e=0;
    byte nr=0;
    for(e=1;e<50;e++)
      if(elist[e][0]==0 && nr==0){nr  =e;}
    if(nr>0)
    {
      enemys[xp][yp  ]=nr;
      elist[nr][0]=(byte)art;
      // Enemies always start with enemyHP life, whatever their type.
      elist[nr][1]=(byte)enemyHP; /* leben */
      elist[nr][2]=0;           /* art der Bewegung */
      elist[nr][3]=_elist[art][2]; /* reload */
      elist[nr][4]=(byte)xp;      /* X */
      elist[nr][5]=(byte)yp;      /* Y */
      elist[nr][6]=0;           /*  zeitzahler */
      elist[nr][7]=_elist[art][1]; /* geschwindigkeit */
      elist[nr][14]=1;
    }
  }

/**
 * Starts a rocket from (sx, sy) to (ex, ey) in the first free shot slot; speed is the shooter's
 * reload, so the rocket lands at least 6 ticks before the shooter can fire again.
 */
void createShots(int sx,int sy,int ex,int ey,int speed,byte bschaden, byte gschaden)
{
  byte e=0;
  byte nr=0;
  for(e=0;e<100;e++)
    if(shots[e][0]==0 && nr==0){nr=e;}
  shots[nr][0]=1;
  shots[nr][1]=(byte)sx;
  shots[nr][2]=(byte)sy;
  shots[nr][3]=(byte)ex;
  shots[nr][4]=(byte)ey;
  shots[nr][5]=(byte)sx;
  shots[nr][6]=(byte)sy;
  shots[nr][7]=0;

  int distanz;
  // Distance is the larger axis difference: (5,5) to (8,3) is 3.
  if((sy-ey)*(sy-ey) < (sx-ex)*(sx-ex))distanz=sx-ex; else distanz=sy-ey;
  if(distanz<0){distanz*=-1;}

  // Ticks per cell so the flight fits in speed - 6 ticks: speed 40 over 4 cells gives 34 / 4 = 8,
  // a 32-tick flight.
  byte speedproFeld=(byte)((speed-6)/distanz);

  shots[nr][8]=speedproFeld;
  shots[nr][9]=bschaden;
  shots[nr][10]=gschaden;
}

/**
 * Advances each flying rocket and each explosion by one tick, drawing them as it goes.
 */
void simulateShots(Graphics g)
{
    for(int e=0;e<100;e++)
    {
      if(shots[e][0]==1)
      {
        byte x2=0,y2=0;
        shots[e][7]++;
        // Moves by sign on each axis, so a rocket goes diagonally until one axis lines up: (5,5)
        // to (8,3) passes (6,4) and (7,3).
        if(shots[e][5] < shots[e][3]){x2=1;}
        if(shots[e][5] > shots[e][3]){x2=-1;}
        if(shots[e][6] < shots[e][4]){y2=1;}
        if(shots[e][6] > shots[e][4]){y2=-1;}

        // Every [8] ticks the rocket enters the next cell; reaching the target starts the
        // explosion.
        if(shots[e][7] >= shots[e][8])
        {
          shots[e][7]=0;
          shots[e][5]+=x2;
          shots[e][6]+=y2;
          if(shots[e][5]==shots[e][3]
            && shots[e][6]==shots[e][4])
            shots[e][0]=2;
        }
        // Drawn only inside the view window.
        if(shots[e][5] >= mx && shots[e][6] >= my && shots[e][5]< mx+fx && shots[e][6]< my+fy )
        {
          // The sub-cell offset grows with the ticks since the last step, so the rocket glides
          // between cells.
          int x3=x2*fw*shots[e][7]/shots[e][8];
          int y3=y2*fh*shots[e][7]/shots[e][8];

          if(shots[e][7]%2==0)
            g.drawImage(rakete1_i,(shots[e][5]-mx)*fw + x3,(shots[e][6]-my)*fh + y3,20);
          if(shots[e][7]%2==1)
            g.drawImage(rakete2_i,(shots[e][5]-mx)*fw + x3,(shots[e][6]-my)*fh + y3,20);
        }
      }
      // States 2 to 7 are the explosion; damage is dealt only in state 2, its first frame.
      if(shots[e][0] >1)
      {
        if(shots[e][0]==2)setSound(16);
        int sx,sy,ex,ey;
        sx=-1;
        sy=-1;
        ex=1;
        ey=1;
        // The 3x3 blast area is trimmed at the map edges, so no cell outside 0 to xms or yms is
        // read.
        if(shots[e][5]==0){sx=0;}
        if(shots[e][5]==xms ){ex=0;}
        if(shots[e][6]==0){sy=0;}
        if(shots[e][6]==yms ){ey=0;}

        int x;

// Alien buildings whose anchor lies in the 3x3 area lose the rocket's building damage.
if(shots[e][0]==2)
for(x=0;x<=40;x++)
{
 if(eblist[x][1]>=   shots[e][5]+sx && eblist[x][1]<=shots[e][5]+ex
 && eblist[x][2]>=   shots[e][6]+sy && eblist[x][2]<=shots[e][6]+ey
   )
 {
   eblist[x][3]   -= shots[e][10]; /* gebäude schaden */
   if(eblist[x][3]<  0 ){eblist[x][3]=0;last_destroyed=1;}
 }
}

        for(x=sx;x<=ex;x++)
          for(int y=sy;y<=ey;y++)
        {
          if(shots[e][0]==2)
          {
            if(units[shots[e][5]+x][shots[e][6]+y] >0)
            {
            }
            // Each alien in the area loses the rocket's alien damage, floored at 0.
            int wen=enemys[shots[e][5]+x][shots[e][6]+y];
            if(wen>0)
              {
                elist[wen][1]-=shots[e][9];
                if(elist[wen][1]<0) elist[wen][1]=0;
              }
          }

          // Frames 2 and 7 use rakete1, 3 and 6 rakete2, 4 and 5 rakete3.
          if(shots[e][0]==2 || shots[e][0]==7)
            g.drawImage(rakete1_i,(shots[e][5]-mx+x)*fw,(shots[e][6]-my+y)*fh,20);
          if(shots[e][0]==3 || shots[e][0]==6)
            g.drawImage(rakete2_i,(shots[e][5]-mx+x)*fw,(shots[e][6]-my+y)*fh,20);
          if(shots[e][0]==4 || shots[e][0]==5)
            g.drawImage(rakete3_i,(shots[e][5]-mx+x)*fw,(shots[e][6]-my+y)*fh,20);
        }
        // After state 7 the slot is free again.
        shots[e][0]++;
        if(shots[e][0]==8)shots[e][0]=0;
      }
    }
}

void mapabgleich()
{
  int x,y;
  for(int e=0;e<50;e++)
    {
    if(ulist[e][0]>0)
    {
      x=ulist[e][4];
      y=ulist[e][5];
      units[x][y]=(byte)e;

      if(aimap[x/10][y/10]==0)aimap[x/10][y/10]=1;

      if(triggermap[x/10][y/10][0]>0)
      {
        int was=0;
        int wo=0;


        for (int i=0;i<=9;i++)
        {
          wo=triggermap[x/10][y/10][i];

          if(wo>0)
          {
            wo-=100;
            aimap[wo/10][wo%10]=1;
          }
        }

        triggermap[x/10][y/10][0]=0;

      }

    }
    if(elist[e][0]>0)enemys[elist[e][4] ][elist[e][5] ]=(byte)e;
  }
}

        void simulateEnemy(Graphics g)
        {
                int x2=0;
                int y2=0;
                int has_shot=0;
                for (int e=0;e<=50;e++)
                {
                        has_shot=0;
                        if (elist[e][0]>0)
                        {
                                int x=elist[e][4];
                                int y=elist[e][5];
                                if (elist[e][3]>0)elist[e][3]-=1;

                                // health bar
                                if (elist[e][2]<20)
                                {
                                x2=x*fw-mx*fw;
                                y2=y*fw-my*fh-2;
                                int ajx=elist[e][10]*(_elist[elist[e][0]][1]-elist[e][7])*fw/_elist[elist[e][0]][1];
                                int ajy=elist[e][11]*(_elist[elist[e][0]][1]-elist[e][7])*fh/_elist[elist[e][0]][1];

                                g.setColor(255, 0, 0);
                                g.drawLine(x2+ajx,y2+ajy,x2+fw-1+ajx,y2+ajy);

                                g.setColor(0, 255, 0);
                                g.drawLine(x2+ajx, y2+ajy, x2+ajx+elist[e][1]*(fw-1)/enemyHP, y2+ajy);
                                }

                                // death animation
                                if (elist[e][1]<=0)
                                {
                                elist[e][1]-=1;
                                if (elist[e][1]==-1||elist[e][1]==-2){g.drawImage(splash1_i,x2, y2+2,20);setSound(18);}
                                if (elist[e][1]==-3||elist[e][1]==-4)g.drawImage(splash2_i,x2, y2+2,20);
                                if (elist[e][1]==-5||elist[e][1]==-6)g.drawImage(splash3_i,x2, y2+2,20);
                                }
                                if (elist[e][1]<-5)
                                {
                                        elist[e][0]=0;
                                        units_killed++;
                                        enemys[x][y]=0;
                                }



                                // attack the nearest unit in range
                              int radi=_elist[elist[e][0]][3];
                                if ((elist[e][2]==0||elist[e][2]==2||elist[e][2]==3)&&elist[e][0]<9&&elist[e][7]==_elist[elist[e][0]][1]&&elist[e][3]==0)
                                {
                                        x2=x-radi;
                                        int x3=x+radi;
                                        y2=y-radi;
                                        int y3=y+radi;
                                        if (x2<0) x2=0;
                                        if (x3>xms) x3=xms;
                                        if (y2<0) y2=0;
                                        if (y3>yms) y3=yms;
                          int maxweg=9999;
                          int wen=0;
                          int wenx=0;
                          int weny=0;
                                 for (int xb=x2;xb<=x3;xb++)
                        for (int yb=y2;yb<=y3;yb++)
                                if (units[xb][yb]>0&&elist[e][2]==0||units[xb][yb]==elist[e][6]&&elist[e][2]==2||units[xb][yb]==elist[e][6]&&elist[e][2]==3){
                                int weg=((xb-x)*(xb-x)+(yb-y)*(yb-y));
                                if (weg<maxweg)
                                {
                                 maxweg=weg;
                                 wen=units[xb][yb];
                                 wenx=xb;
                                 weny=yb;
                                }
                        }

                if (maxweg==9999&&elist[e][2]==3)elist[e][2]=0;
                if (maxweg==9999&&elist[e][2]==5)elist[e][2]=0;
                 if (maxweg<9999)
                 {
                 x2=x*fw-mx*fw+fw/2;
                 y2=y*fw-my*fh+fh/2;
                 x3=wenx*fw-mx*fw+fw/2;
                 y3=weny*fh-my*fh+fh/2;
          g.setColor(127,255,127);
          g.drawLine(x2,y2,x3+1,y3);
          g.drawLine(x2,y2,x3,y3+1);
          g.setColor(0,255,0);
          g.drawLine(x2,y2,x3,y3);
          setSound(10);

          elist[e][3]=_elist[elist[e][0]][2];
          if (elist[e][2]==2)elist[e][2]=3;
          if (elist[e][2]==4)elist[e][2]=5;

            if (ulist[wen][1]>=0){
            ulist[wen][1]-=2;
             if (ulist[wen][1]<0)
              {
              ulist[wen][1]=0;
              ulist[wen][0]=0;
              units[wenx][weny]=0;
             }
             }
          }


                                }

                                // step to the next field
                                if ((elist[e][2]==1||elist[e][2]==2)&&elist[e][0]<19&&elist[e][7]<_elist[elist[e][0]][1]&&has_shot==0)
                                {
                                                                if (elist[e][7]>0)elist[e][7]-=1;
                                                                else {
                                                                elist[e][7]=_elist[elist[e][0]][1];
                                                    int wen=enemys[elist[e][4]][elist[e][5]];
                                                                enemys[elist[e][4]][elist[e][5]]=0;

                                                                elist[e][4]+=elist[e][10];
                                                                elist[e][5]+=elist[e][11];

                                                    enemys[elist[e][4]][elist[e][5]]=(byte)wen;
                                        if (elist[e][4]==elist[e][8]&&elist[e][5]==elist[e][9]&&elist[e][2]==1)elist[e][2]=0;
                                }
                                }

                                // choose the next step towards the target
                                else
                                if ((elist[e][2]==1||elist[e][2]==2)&&elist[e][0]<19&&elist[e][7]==_elist[elist[e][0]][1]&&has_shot==0)
                                {
                                        x2=0;
                                        y2=0;
                                     if (elist[e][2]==2)
                                     {
                        int wen=elist[e][6];
                                x2=ulist[wen][4];
                                        y2=ulist[wen][5];
                            if (ulist[wen][0]==0)elist[e][2]=1;
                                        }
                                 if (elist[e][2]==1)
                                     {
                                x2=elist[e][8];
                                        y2=elist[e][9];
                                     }
                                     int dx=0;
                                        int dy=0;
                                {
                                        if (elist[e][4]<x2) dx=1;
                                        if (elist[e][4]>x2) dx=-1;
                                        if (elist[e][5]<y2) dy=1;
                                        if (elist[e][5]>y2) dy=-1;

                                     if (map[elist[e][4]+dx][elist[e][5]+dy]>=20||enemys[elist[e][4]+dx][elist[e][5]+dy]>0||units[elist[e][4]+dx][elist[e][5]+dy]>0)
                                     if (map[elist[e][4]+dx][elist[e][5]]<20&&enemys[elist[e][4]+dx][elist[e][5]]==0&&units[elist[e][4]+dx][elist[e][5]]==0&&dx!=0)
                    {dy=0;}
                    else
                    if (map[elist[e][4]][elist[e][5]+dy]<20&&enemys[elist[e][4]][elist[e][5]+dy]==0&&units[elist[e][4]][elist[e][5]+dy]==0&&dy!=0){dx=0;}
                    else {dx=0;dy=0;
                    elist[e][2]=0;
                    }

                                        if (dx!=0||dy!=0){elist[e][7]-=1;}

                                }
                                    elist[e][10]=(byte)(dx);
                                    elist[e][11]=(byte)(dy);
                                    elist[e][12]=(byte)(dx+x2);
                                    elist[e][13]=(byte)(dy+y2);
                         }

                         }
                }



    }

        void simulateAI()
        {
                int weg=0;
                for (int e=1;e<50;e++)
                {
                int maxweg1=9999;
                int wen1=0;
                 if (elist[e][0]>0&&zeit%4==e%4)
                                {
                                        if (elist[e][2]!=3)
                                        elist[e][2]=2;

                                        if (aimap[elist[e][4]/10][elist[e][5]/10]==0)
                                        elist[e][2]=0;
                                        for(int i=1;i<50;i++)
                                                if (ulist[i][0]>0)
                                                {
                                              weg=(elist[e][4]-ulist[i][4])*(elist[e][4]-ulist[i][4])+(elist[e][5]-ulist[i][5])*(elist[e][5]-ulist[i][5]);
                                              if (weg<=maxweg1)
                                                {
                                                        maxweg1=weg;
                                                        wen1=i;
                                                }
                                          }
                                        if (maxweg1<9999)
                                        {
                                elist[e][6]=(byte)(wen1);
                                        }
                                }
                                        }
        }

        void simulateFight(Graphics g)
        {
                int x2=0;
                int y2=0;
                int has_shot=0;
                for (int e=1;e<50;e++)
                {
                        if (ulist[e][0]>0)
                        {
                                has_shot=0;
                                 int x=ulist[e][4];
                                 int y=ulist[e][5];
                                 if (units[x][y]>0)
                                {if (ulist[e][3]>0)ulist[e][3]-=1;else ulist[e][3]=0;

                                // health bar
                                if (ulist[e][2]==0||ulist[e][2]<20)
                                {
                                x2=x*fw-mx*fw;
                                y2=y*fw-my*fh-2;
                                int ajx=ulist[e][10]*(_ulist[ulist[e][0]][1]-ulist[e][7])*fw/_ulist[ulist[e][0]][1];
                                int ajy=ulist[e][11]*(_ulist[ulist[e][0]][1]-ulist[e][7])*fh/_ulist[ulist[e][0]][1];

                                g.setColor(255, 0, 0);
                                g.drawLine(x2+ajx,y2+ajy,x2+fw-1+ajx,y2+ajy);

                                        g.setColor(0, 255, 0);
                                        g.drawLine(x2+ajx, y2+ajy, x2+ajx+ulist[e][1]*(fw-1)/_ulist[ulist[e][0]][0], y2+ajy);
                                }


                                // attack the nearest enemy or the targeted building in range
if ((ulist[e][2]==0||ulist[e][2]==2||ulist[e][2]==3||ulist[e][2]==4||ulist[e][2]==5)&&ulist[e][0]<9&&ulist[e][7]==_ulist[ulist[e][0]][1]&&ulist[e][3]==0)
                                {
                          int radi=_ulist[ulist[e][0]][3];
                                        x2=x-radi;
                                        int x3=x+radi;
                                        y2=y-radi;
                                        int y3=y+radi;
                                        if (x2<0) x2=0;
                                        if (x3>xms) x3=xms;
                                        if (y2<0) y2=0;
                                        if (y3>yms) y3=yms;
                          int maxweg=9999;
                          int wen=0;
                          int wenx=0;
                          int weny=0;
                                 for (int xb=x2;xb<=x3;xb++)
                        for (int yb=y2;yb<=y3;yb++)
                                if (enemys[xb][yb]>0&&ulist[e][2]==0||enemys[xb][yb]==ulist[e][6]&&ulist[e][2]==2||enemys[xb][yb]==ulist[e][6]&&ulist[e][2]==3||(ulist[e][8]==xb&&ulist[e][9]==yb&&buildings[xb][yb][2]>100&&(ulist[e][2]==4||ulist[e][2]==5))){
                                int weg=((xb-x)*(xb-x)+(yb-y)*(yb-y));
                                if (weg<maxweg)
                                {
                                 maxweg=weg;
                                 wen=enemys[xb][yb];
                                 wenx=xb;
                                 weny=yb;
                                }
                        }

                if (maxweg==9999&&ulist[e][2]==3)ulist[e][2]=0;
                if (maxweg==9999&&ulist[e][2]==5)ulist[e][2]=0;
                 if (maxweg<9999)
                 {
                 x2=x*fw-mx*fw+fw/2;
                 y2=y*fw-my*fh+fh/2;
                 x3=wenx*fw-mx*fw+fw/2;
                 y3=weny*fh-my*fh+fh/2;

          if (ulist[e][2]==2)ulist[e][2]=3;
            if (ulist[e][2]==4)ulist[e][2]=5;
          has_shot=1;
                //means it shoot
                if (ulist[e][0]<3){
          g.setColor(127,127,255);
          g.drawLine(x2,y2,x3+1,y3);
          g.drawLine(x2,y2,x3,y3+1);
          g.setColor(0,0,255);
          g.drawLine(x2,y2,x3,y3);
          setSound(15);

          ulist[e][3]=_ulist[ulist[e][0]][2];
          if (ulist[e][2]<4)
          if (elist[wen][1]>0){
            elist[wen][1]-=_ulist[ulist[e][0]][4];
             if (elist[wen][1]<0)
              {
              elist[wen][1]=0;
              ulist[e][2]=0;
             }
          }

          // damage the targeted building
          if (ulist[e][2]>3)
          for (int b=0;b<=40;b++)
          {
                if (eblist[b][1]==wenx&&eblist[b][2]==weny)
                {
                        eblist[b][3]-=_ulist[ulist[e][0]][5];
                        if (eblist[b][3]<=0)
                        {
                                eblist[b][3]=0;
                                ulist[e][2]=0;
                                last_destroyed=1;
                        }
                }
          }
}

                if (ulist[e][0]==3)
          {
          ulist[e][3]=_ulist[ulist[e][0]][2];
          createShots(x,y,wenx,weny,_ulist[ulist[e][0]][2],_ulist[ulist[e][0]][4],_ulist[ulist[e][0]][5]);
          }

          }



                                }

                                // step to the next field
                                if ((ulist[e][2]==1||ulist[e][2]==2||ulist[e][2]==4)&&ulist[e][0]<19&&ulist[e][7]<_ulist[ulist[e][0]][1]&&has_shot==0)
                                {
                                                                if (ulist[e][7]>0)ulist[e][7]-=1;
                                                                else {
                                                                        ulist[e][7]=_ulist[ulist[e][0]][1];
                                                    int wen1=units[ulist[e][4]][ulist[e][5]];
                                                                units[ulist[e][4]][ulist[e][5]]=0;

                                                                ulist[e][4]+=ulist[e][10];
                                                                ulist[e][5]+=ulist[e][11];

                                                    units[ulist[e][4]][ulist[e][5]]=(byte)wen1;
                                        if (ulist[e][4]==ulist[e][8]&&ulist[e][5]==ulist[e][9]&&ulist[e][2]==1)ulist[e][2]=0;
                                }
                                }

                                // choose the next step towards the target
                                else
                                if ((ulist[e][2]==1||ulist[e][2]==2||ulist[e][2]==4)&&ulist[e][0]<10&&ulist[e][7]==_ulist[ulist[e][0]][1]&&has_shot==0)
                                {
                                        x2=0;
                                        y2=0;
                                     if (ulist[e][2]==2)
                                     {
                        int wen=ulist[e][6];
                                        x2=elist[wen][4];
                                        y2=elist[wen][5];
                            if (elist[wen][0]==0)ulist[e][2]=0;
                                        }
                                 if (ulist[e][2]==1||ulist[e][2]==4)
                                     {
                                        x2=ulist[e][8];
                                        y2=ulist[e][9];
                                     }
                                     int dx=0;
                                        int dy=0;
                                {
                                        if (ulist[e][4]<x2) dx=1;
                                        if (ulist[e][4]>x2) dx=-1;
                                        if (ulist[e][5]<y2) dy=1;
                                        if (ulist[e][5]>y2) dy=-1;

                                     if (map[ulist[e][4]+dx][ulist[e][5]+dy]>=20||(units[ulist[e][4]+dx][ulist[e][5]+dy]>0&&ulist[e][4]+dx==ulist[e][8]&&ulist[e][5]+dy==ulist[e][9])||enemys[ulist[e][4]+dx][ulist[e][5]+dy]>0)
                                     if (map[ulist[e][4]+dx][ulist[e][5]]<20&&(units[ulist[e][4]+dx][ulist[e][5]]==0||(ulist[e][4]+dx!=ulist[e][8]&&ulist[e][5]!=ulist[e][9]))&&enemys[ulist[e][4]+dx][ulist[e][5]]==0&&dx!=0)
                    {dy=0;}
                    else
                    if (map[ulist[e][4]][ulist[e][5]+dy]<20&&(units[ulist[e][4]][ulist[e][5]+dy]==0||(ulist[e][4]!=ulist[e][8]&&ulist[e][5]+dy!=ulist[e][9]))&&enemys[ulist[e][4]][ulist[e][5]+dy]==0&&dy!=0){dx=0;}
                    else {dx=0;dy=0;
                    ulist[e][2]=0;
                    }

                                        if (dx!=0||dy!=0){ulist[e][7]-=1;
                                            setSound(1);
                                        }
                                }
                                    ulist[e][10]=(byte)(dx);
                                    ulist[e][11]=(byte)(dy);
                                    ulist[e][12]=(byte)(dx+x2);
                                    ulist[e][13]=(byte)(dy+y2);
                         }

                         }
                        }
                }




    }

	private void createMap(int mission, int egal) {
		int x = 0;
		int y = 0;

		fdauer = 15;
		minneucounter = 0;
		// Eine neue Mission beginnt ohne Auswahl vom letzten Spiel.
		selectmode = 0;

		// clear the object lists and the 50x50 tile grids before laying out the mission
		for (x = 0; x < 50; x++) {
			shots[x][0] = 0;
			elist[x][0] = 0;
			ulist[x][0] = 0;
			blist[x][0] = 0;
			eblist[x][0] = 0;

		}

		for (x = 0; x < 50; x++) {
			for (y = 0; y < 50; y++) {
				units[x][y] = 0;
				enemys[x][y] = 0;

				buildings[x][y][0] = 0;
				buildings[x][y][1] = 0;
				buildings[x][y][2] = 0;

			}
		}

		for (x = 0; x <= 4; x++) {
			for (y = 0; y <= 4; y++) {
				aimap[x][y] = 0;
				for (int x2 = 0; x2 <= 9; x2++) {
					triggermap[x][y][x2] = 0;
				}
			}
		}

		if (mission == 0) {

			createmapField(0, 0, 1, 0, 1, 0, 0, 17, 20, 4);
			createmapField(1, 0, 1, 1, 1, 0, 0, 0, 0, 0);
			createmapField(0, 1, 1, 0, 0, 4, 0, 2, 0, 0);
			createmapField(1, 1, 1, 1, 0, 0, 0, 0, 0, 0);
			createmapField(0, 2, 1, 0, 0, 0, 0, 0, 0, 0);
			createmapField(1, 2, 1, 1, 0, 0, 0, 0, 0, 0);
			createmapField(0, 3, 1, 0, 0, 0, 0, 0, 0, 0);
			createmapField(1, 3, 1, 1, 0, 1, 0, 0, 0, 0);
			createmapField(0, 4, 1, 0, 0, 1, 0, 0, 0, 0);
			createmapField(1, 4, 0, 1, 0, 1, 0, 1, 20, 0);

			// Starting units sit four rows above the bottom bound yms: 45 = 49 - 4.
			// The other missions follow the same rule, e.g. row 35 when yms is 39.
			createUnit(5, 45, 9);
			aimap[0][0] = 0;
			aimap[0][1] = 1;
			aimap[0][2] = 1;
			{

				// xms and yms equal ten times the number of fields in that direction minus one.
				// Two columns give 19, and five rows give 49, the last index of the 50-cell grid.
				xms = 19;
				yms = 49;
			}

			mx = 0;
			my = yms - fy;
			spawnrate = 100;
			mineralien = 200;
			mineralien_needed = 1500;
			zeit = 12000;
			maxzeit = 12000;
			tutorial = 0;
			triggercounter = 0;
			last_build = 0;
			units_killed = 0;
		}

		if (mission == 1) {

			{
				xms = 49;
				yms = 19;
			}

			createmapField(0, 0, 1, 0, 1, 0, 0, 1, 5, 0);
			createmapField(1, 0, 0, 0, 1, 0, 0, 16, 0, 1);
			createmapField(2, 0, 0, 0, 1, 0, 0, 0, 0, 0);
			createmapField(3, 0, 0, 0, 1, 0, 0, 16, 0, 2);
			createmapField(4, 0, 0, 1, 1, 0, 0, 1, 25, 0);

			createmapField(0, 1, 1, 0, 0, 1, 0, 1, 11, 0);
			createmapField(1, 1, 0, 0, 0, 1, 0, 16, 0, 1);
			createmapField(2, 1, 0, 0, 0, 1, 0, 1, 8, 0);
			createmapField(3, 1, 0, 0, 0, 1, 0, 16, 0, 1);
			createmapField(4, 1, 0, 1, 0, 1, 0, 18, 0, 1);
			triggermap[2][0][0] = 130;
			triggermap[2][0][1] = 131;
			triggermap[2][1][0] = 130;
			triggermap[2][1][1] = 131;
			triggermap[4][0][0] = 141;
			aimap[1][1] = 1;
			createUnit(5, 15, 9);
			createUnit(7, 15, 1);
			createUnit(7, 14, 1);

			mx = 0;
			my = yms - fy;
			zeit = maxzeit=6000;
			mineralien = 150;
			maxmineralien = 9999;
			mineralien_needed = 300;
			triggercounter = 0;
			spawnrate = (15 - level * 5);
		}
		if (mission == 2) {

			{
				xms = 29;
				yms = 29;
			}

			createmapField(0, 0, 1, 0, 1, 0, 0, 2, 0, 0);
			createmapField(1, 0, 0, 0, 1, 0, 0, 0, 0, 0);
			createmapField(2, 0, 0, 1, 1, 2, 0, 3, 30, 0);

			createmapField(0, 1, 1, 0, 0, 0, 0, 0, 0, 0);
			createmapField(1, 1, 1, 1, 0, 0, 0, 0, 0, 0);
			createmapField(2, 1, 0, 1, 0, 0, 0, 0, 0, 0);

			createmapField(0, 2, 1, 0, 0, 1, 0, 1, 20, 0);
			createmapField(1, 2, 0, 0, 0, 1, 0, 0, 0, 0);
			createmapField(2, 2, 0, 1, 0, 1, 0, 2, 0, 0);


			aimap[0][0] = 1;
			aimap[1][0] = 1;
			aimap[2][0] = 1;
			aimap[0][1] = 1;
			aimap[1][1] = 1;
			aimap[2][1] = 1;
			aimap[0][2] = 1;
			aimap[1][2] = 1;
			aimap[2][2] = 1;
			createUnit(5, 25, 9);
			createUnit(7, 25, 1);
			createUnit(8, 25, 1);
			createUnit(9, 24, 1);
			createUnit(7, 24, 2);
			createUnit(9, 24, 3);

			mx = 0;
			my = yms - fy;

			zeit = maxzeit=6000;
			mineralien = 100;
			maxmineralien = 9999;
			mineralien_needed = 350;
			triggercounter = 0;
			spawnrate = (9 - level * 3);
		}

		if (mission == 3) {

			{
				xms = 29;
				yms = 29;
			}

			createmapField(0, 0, 1, 0, 1, 0, 0, 19, 30, 3);
			createmapField(1, 0, 6, 0, 1, 0, 0, 1, 10, 0);
			createmapField(2, 0, 0, 1, 1, 0, 0, 2, 0, 2);

			createmapField(0, 1, 1, 0, 0, 1, 0, 0, 0, 0);
			createmapField(1, 1, 2, 0, 0, 1, 0, 2, 0, 0);
			createmapField(2, 1, 0, 1, 0, 0, 0, 3, 3, 0);

			createmapField(0, 2, 1, 0, 0, 1, 0, 1, 20, 0);
			createmapField(1, 2, 0, 0, 0, 1, 0, 0, 0, 0);
			createmapField(2, 2, 10, 1, 0, 1, 0, 1, 15, 0);


			aimap[2][0] = 1;
			aimap[2][1] = 1;

			aimap[0][2] = 1;
			aimap[1][2] = 1;
			aimap[2][2] = 1;

			triggermap[2][2][0] = 100;
			triggermap[2][2][1] = 101;
			triggermap[2][2][2] = 110;
			triggermap[2][2][3] = 111;

			createUnit(5, 25, 9);
			createUnit(7, 25, 1);

			mx = 0;
			my = yms - fy;
			zeit = maxzeit=9000;
			mineralien = 200;
			maxmineralien = 9999;
			mineralien_needed = 500;
			spawnrate = (7 - level * 2);
			triggercounter = 0;

		}

		if (mission == 4) {

			{
				xms = 29;
				yms = 39;
			}
			createmapField(0, 0, 1, 0, 1, 0, 0, 1, 20, 0);
			createmapField(1, 0, 0, 0, 1, 0, 0, 1, 3, 0);
			createmapField(2, 0, 0, 1, 1, 0, 0, 17, 30, 2);

			createmapField(0, 1, 1, 0, 0, 12, 0, 2, 0, 0);
			createmapField(1, 1, 0, 1, 0, 2, 0, 2, 0, 0);
			createmapField(2, 1, 0, 1, 0, 0, 0, 0, 0, 0);

			createmapField(0, 2, 1, 0, 0, 8, 0, 0, 0, 0);
			createmapField(1, 2, 0, 1, 0, 2, 0, 0, 0, 0);
			createmapField(2, 2, 0, 1, 0, 0, 0, 2, 0, 0);

			createmapField(0, 3, 1, 0, 0, 1, 0, 0, 0, 0);
			createmapField(1, 3, 0, 1, 0, 1, 0, 0, 0, 0);
			createmapField(2, 3, 0, 1, 0, 1, 0, 17, 7, 9);


			aimap[0][0] = 1;
			aimap[1][0] = 1;
			aimap[0][1] = 1;
			aimap[1][1] = 1;
			aimap[0][2] = 1;
			aimap[1][2] = 1;
			aimap[0][3] = 1;
			aimap[1][3] = 1;

			triggermap[2][0][0] = 121;
			triggermap[2][0][1] = 122;
			triggermap[2][0][2] = 123;

			createUnit(5, 35, 9);
			createUnit(7, 35, 1);
			createUnit(8, 35, 1);
			createUnit(7, 34, 1);
			createUnit(8, 34, 1);

			createUnit(10, 34, 2);
			createUnit(11, 34, 2);
			createUnit(12, 34, 2);

			createUnit(10, 35, 3);
			createUnit(11, 35, 3);
			createUnit(12, 35, 3);

			mx = 0;
			my = yms - fy;

			zeit = maxzeit=6000;
			mineralien = 100;
			maxmineralien = 9999;
			mineralien_needed = 400;

			triggercounter = 0;
			spawnrate = (8 - level * 2);


		}

		if (mission == 5) {

			{
				xms = 49;
				yms = 49;
			}
			createmapField(0, 0, 1, 0, 1, 0, 0, 19, 25, 1);
			createmapField(1, 0, 0, 0, 1, 4, 0, 0, 0, 0);
			createmapField(2, 0, 1, 1, 1, 0, 0, 0, 0, 0);
			createmapField(3, 0, 0, 0, 1, 4, 0, 0, 0, 0);
			createmapField(4, 0, 0, 1, 1, 0, 0, 17, 15, 2);

			createmapField(0, 1, 1, 0, 1, 0, 0, 16, 0, 3);
			createmapField(1, 1, 0, 0, 0, 0, 0, 0, 0, 1);
			createmapField(2, 1, 0, 0, 0, 0, 0, 0, 0, 0);
			createmapField(3, 1, 0, 0, 0, 0, 0, 0, 0, 1);
			createmapField(4, 1, 0, 1, 1, 0, 0, 16, 0, 3);

			createmapField(0, 2, 1, 0, 1, 0, 0, 16, 0, 4);
			createmapField(1, 2, 0, 0, 1, 0, 0, 16, 0, 1);
			createmapField(2, 2, 0, 0, 0, 0, 0, 1, 40, 0);
			createmapField(3, 2, 0, 0, 1, 0, 0, 16, 0, 1);
			createmapField(4, 2, 0, 1, 1, 0, 0, 18, 0, 1);

			createmapField(0, 3, 1, 0, 1, 1, 0, 0, 0, 0);
			createmapField(1, 3, 0, 0, 1, 1, 0, 0, 0, 0);
			createmapField(2, 3, 1, 1, 0, 0, 0, 0, 0, 0);
			createmapField(3, 3, 0, 0, 1, 1, 0, 0, 0, 0);
			createmapField(4, 3, 0, 1, 1, 1, 0, 0, 0, 0);

			createmapField(0, 4, 1, 0, 1, 1, 0, 0, 0, 0);
			createmapField(1, 4, 0, 0, 1, 1, 0, 0, 0, 0);
			createmapField(2, 4, 0, 0, 0, 1, 0, 1, 20, 0);
			createmapField(3, 4, 0, 0, 1, 1, 0, 0, 0, 0);
			createmapField(4, 4, 0, 1, 1, 1, 0, 0, 0, 0);

			createUnit(5, 45, 9);

			triggermap[2][3][0] = 112;
			triggermap[2][3][1] = 132;

			triggermap[2][2][0] = 102;
			triggermap[2][2][1] = 142;
			triggermap[2][2][2] = 101;
			triggermap[2][2][3] = 111;
			triggermap[2][2][4] = 131;
			triggermap[2][2][5] = 141;

			aimap[0][0] = 1;
			aimap[4][0] = 1;

			mx = 0;
			my = yms - fy;
			zeit = maxzeit=10000;
			mineralien = 200;
			maxmineralien = 9999;
			mineralien_needed = 600;
			triggercounter = 0;
			spawnrate = (10 - level * 3);
		}

		if (mission == 6) {

			{
				xms = 39;
				yms = 39;
			}

			createmapField(0, 0, 1, 0, 1, 0, 0, 16, 0, 3);
			createmapField(1, 0, 0, 0, 1, 1, 0, 0, 0, 3);
			createmapField(2, 0, 0, 0, 1, 1, 0, 1, 15, 0);
			createmapField(3, 0, 0, 1, 1, 0, 0, 16, 0, 2);

			createmapField(0, 1, 1, 0, 0, 0, 0, 16, 0, 2);
			createmapField(1, 1, 1, 0, 0, 1, 0, 19, 40, 10);
			createmapField(2, 1, 0, 1, 0, 0, 0, 0, 0, 0);
			createmapField(3, 1, 0, 1, 0, 0, 0, 16, 0, 4);

			createmapField(0, 2, 1, 0, 0, 0, 0, 16, 0, 3);
			createmapField(1, 2, 0, 0, 0, 0, 0, 16, 0, 3);
			createmapField(2, 2, 0, 1, 0, 0, 0, 17, 25, 4);
			createmapField(3, 2, 0, 1, 0, 0, 0, 16, 0, 3);

			createmapField(0, 3, 1, 0, 1, 1, 0, 0, 0, 0);
			createmapField(1, 3, 0, 0, 1, 1, 0, 16, 0, 1);
			createmapField(2, 3, 0, 0, 1, 1, 0, 16, 0, 3);
			createmapField(3, 3, 0, 1, 0, 1, 0, 16, 0, 4);

			createUnit(5, 35, 9);
			createUnit(7, 35, 1);
			createUnit(7, 36, 1);
			createUnit(8, 35, 1);
			createUnit(8, 36, 1);
			createUnit(7, 33, 2);
			createUnit(8, 33, 2);

			aimap[0][3] = 1;
			aimap[1][3] = 1;
			aimap[2][3] = 1;
			aimap[3][3] = 1;

			aimap[1][1] = 1;

			triggermap[3][3][0] = 132;
			triggermap[3][3][1] = 131;
			triggermap[3][3][2] = 130;

			triggermap[3][0][0] = 120;
			triggermap[3][0][1] = 110;
			triggermap[3][0][2] = 100;

			triggermap[0][0][0] = 101;
			triggermap[0][0][1] = 102;

			triggermap[0][2][0] = 112;
			triggermap[0][2][1] = 122;

			triggermap[2][2][0] = 121;

			mx = 0;
			my = yms - fy;
			zeit = maxzeit=9000;
			mineralien = 50;
			maxmineralien = 9999;
			mineralien_needed = 300;
			spawnrate = (8 - level * 2);
			triggercounter = 0;
		}
		if (mission == 7) {

			{
				xms = 29;
				yms = 29;
			}
			createmapField(0, 0, 1, 0, 1, 0, (4), 18, 0, 4);
			createmapField(1, 0, 0, 0, 1, 0, 0, 1, 5, 1);
			createmapField(2, 0, (10), 1, 1, (10), 0, 19, 40, 3);

			createmapField(0, 1, 1, 0, 0, 0, 0, 1, 15, 0);
			createmapField(1, 1, (11), (11), 1, (10), 0, 19, 20, 0);
			createmapField(2, 1, 0, 1, 0, 0, 0, 1, 12, 0);

			createmapField(0, 2, 1, 0, 0, 1, 0, 0, 0, 0);
			createmapField(1, 2, 0, 0, 0, 1, 0, 1, 20, 0);
			createmapField(2, 2, (8), 1, 0, 1, 0, 19, 15, 6);

			starsinfo[5][0] = 1;
			starsinfo[5][1] = 9;
			starsinfo[5][2] = 113;
			starsinfo[5][3] = 63;

			aimap[1][2] = 1;
			aimap[0][1] = 1;
			aimap[0][2] = 1;
			aimap[1][1] = 1;
			aimap[2][0] = 1;

			triggermap[0][1][0] = 100;
			triggermap[0][1][1] = 101;

			triggermap[1][2][0] = 122;
			triggermap[1][2][1] = 121;

			triggermap[2][0][0] = 100;
			triggermap[2][0][1] = 101;
			triggermap[2][0][2] = 122;
			triggermap[2][0][3] = 121;

			createUnit(5, 25, 9);

			mx = 0;
			my = yms - fy;
			zeit = maxzeit=9000;
			mineralien = 200;
			maxmineralien = 9999;
			mineralien_needed = 600;
			spawnrate = (9 - level * 3);
			triggercounter = 0;

		}

		if (mission == 8) {

			{
				xms = 49;
				yms = 49;
			}
			createmapField(0, 0, 1, 0, 1, 0, 0, 3, 15, 0);
			createmapField(1, 0, 0, 0, 1, 0, 0, 1, 15, 0);
			createmapField(2, 0, 4, 4, 1, 0, 0, 19, 35, 3);
			createmapField(3, 0, 0, 0, 1, 0, 0, 1, 20, 0);
			createmapField(4, 0, 1, 1, 1, 0, 0, 3, 15, 0);

			createmapField(0, 1, 1, 0, 0, 0, 0, 0, 0, 0);
			createmapField(1, 1, 1, 0, 0, 0, 0, 2, 0, 0);
			createmapField(2, 1, 1, 0, 14, 0, 0, 0, 0, 0);
			createmapField(3, 1, 1, 0, 0, 0, 0, 2, 0, 0);
			createmapField(4, 1, 1, 1, 0, 0, 0, 0, 0, 0);

			createmapField(0, 2, 1, 0, 0, 0, 0, 2, 0, 1);
			createmapField(1, 2, 0, 0, 0, 0, 0, 0, 0, 0);
			createmapField(2, 2, 1, 0, 0, 0, 0, 0, 0, 0);
			createmapField(3, 2, 0, 0, 10, 0, 0, 2, 0, 0);
			createmapField(4, 2, 1, 1, 0, 0, 0, 16, 0, 1);

			createmapField(0, 3, 1, 0, 0, 0, 0, 0, 0, 0);
			createmapField(1, 3, 1, 4, 4, 0, 0, 18, 0, 1);
			createmapField(2, 3, 1, 0, 0, 0, 0, 17, 10, 3);
			createmapField(3, 3, 1, 0, 0, 0, 0, 16, 0, 1);
			createmapField(4, 3, 1, 1, 0, 0, 0, 0, 0, 0);

			createmapField(0, 4, 1, 0, 0, 1, 0, 0, 0, 0);
			createmapField(1, 4, 0, 0, 0, 1, 0, 0, 0, 0);
			createmapField(2, 4, 1, 0, 0, 1, 0, 0, 0, 0);
			createmapField(3, 4, 0, 0, 0, 1, 0, 0, 0, 0);
			createmapField(4, 4, 0, 1, 0, 1, 0, 0, 0, 0);

			aimap[0][0] = 1;
			aimap[1][0] = 1;
			aimap[2][0] = 1;
			aimap[3][0] = 1;
			aimap[4][0] = 1;

			aimap[0][1] = 1;
			aimap[1][1] = 1;
			aimap[2][1] = 1;
			aimap[3][1] = 1;
			aimap[4][1] = 1;

			aimap[0][2] = 1;
			aimap[1][2] = 1;
			aimap[2][2] = 1;
			aimap[3][2] = 1;
			aimap[4][2] = 1;

			aimap[0][3] = 1;
			aimap[1][3] = 1;
			aimap[2][3] = 1;
			aimap[3][3] = 1;
			aimap[4][3] = 1;

			aimap[0][4] = 1;
			aimap[1][4] = 1;
			aimap[2][4] = 1;
			aimap[3][4] = 1;
			aimap[4][4] = 1;

			createUnit(5, 45, 9);
			createUnit(6, 45, 1);

			createUnit(25, 45, 9);
			createUnit(27, 45, 9);
			createUnit(24, 45, 1);
			createUnit(26, 45, 1);
			createUnit(28, 45, 1);

			mx = 0;
			my = yms - fy;
			zeit = maxzeit=10000;
			mineralien = 250;
			maxmineralien = 9999;
			mineralien_needed = 700;
			spawnrate = (8 - level * 2);
			triggercounter = 0;

		}

		if (mission == 9) {

			{
				xms = 39;
				yms = 39;
			}
			createmapField(0, 0, 1, 0, 1, 0, 0, 2, 0, 0);
			createmapField(1, 0, 0, 0, 1, 0, 0, 3, 25, 0);
			createmapField(2, 0, 0, 0, 1, 0, 0, 3, 25, 0);
			createmapField(3, 0, 0, 1, 1, 0, 0, 19, 10, 2);

			createmapField(0, 1, 1, 0, 0, (10), 0, 2, 0, 0);
			createmapField(1, 1, 0, 0, 0, (10), 0, 1, 8, 0);
			createmapField(2, 1, 0, 0, 0, (10), 0, 0, 0, 0);
			createmapField(3, 1, 0, 1, 0, (10), 0, 2, 0, 0);

			createmapField(0, 2, 1, 0, 0, 0, 0, 0, 0, 0);
			createmapField(1, 2, 0, 0, 0, 0, 0, 0, 0, 0);
			createmapField(2, 2, 0, 0, 0, 0, 0, 3, 8, 0);
			createmapField(3, 2, 0, 1, 0, 0, 0, 0, 0, 0);

			createmapField(0, 3, 1, 0, 0, 1, 0, 0, 0, 0);
			createmapField(1, 3, 1, 1, 1, 0, 0, 0, 0, 0);
			createmapField(2, 3, 0, 0, 0, 1, 0, 0, 0, 0);
			createmapField(3, 3, 0, 1, 0, 1, 0, 17, 15, 8);

			createUnit(5, 35, 9);

			createUnit(7, 35, 1);
			createUnit(7, 36, 1);

			createUnit(7, 33, 2);

			aimap[0][0] = 1;
			aimap[1][0] = 1;
			aimap[2][0] = 1;
			aimap[3][0] = 1;

			aimap[0][1] = 1;
			aimap[1][1] = 1;
			aimap[2][1] = 1;
			aimap[3][1] = 1;

			aimap[0][2] = 1;
			aimap[1][2] = 1;
			aimap[2][2] = 1;
			aimap[3][2] = 1;

			aimap[0][3] = 1;
			aimap[1][3] = 1;
			aimap[2][3] = 1;


			triggermap[2][3][0] = 133;
			triggermap[2][2][0] = 133;
			triggermap[3][2][0] = 133;

			mx = 0;
			my = yms - fy;
			zeit = maxzeit=10000;
			mineralien = 300;
			maxmineralien = 9999;
			mineralien_needed = 700;
			spawnrate = (9 - level * 2);
			triggercounter = 0;
		}

		if (mission == 10) {

			{
				xms = 49;
				yms = 49;
			}
			createmapField(0, 0, 1, 4, 1, 4, 0, 3, 0, 0);
			createmapField(1, 0, 4, 4, 1, 4, 0, 3, 10, 0);
			createmapField(2, 0, 4, 4, 1, 4, 0, 3, 10, 0);
			createmapField(3, 0, 4, 4, 1, 4, 0, 3, 10, 0);
			createmapField(4, 0, 4, 1, 1, 4, 0, 3, 0, 0);

			createmapField(0, 1, 1, 0, 0, 0, 0, 0, 0, 0);
			createmapField(1, 1, 0, 0, 0, 0, 0, 16, 0, 1);
			createmapField(2, 1, 0, 0, 0, 0, 0, 16, 0, 1);
			createmapField(3, 1, 0, 0, 0, 0, 0, 0, 0, 0);
			createmapField(4, 1, 0, 1, 0, 0, 0, 2, 0, 0);

			createmapField(0, 2, 1, 0, 0, 0, 0, 0, 0, 0);
			createmapField(1, 2, (10), 0, (10), 0, 0, 3, 20, 0);
			createmapField(2, 2, 0, (10), (10), 0, 0, 3, 20, 0);
			createmapField(3, 2, 0, 0, 0, 0, 0, 0, 0, 0);
			createmapField(4, 2, 0, 1, 0, 0, 0, 2, 0, 0);

			createmapField(0, 3, 1, 0, 0, 0, 0, 0, 0, 0);
			createmapField(1, 3, (10), 0, 0, (10), 0, 3, 20, 0);
			createmapField(2, 3, 0, (10), 0, (10), 0, 3, 20, 0);
			createmapField(3, 3, 0, 0, 0, 0, 0, 0, 0, 0);
			createmapField(4, 3, 0, 1, 0, 0, 0, 0, 0, 0);

			createmapField(0, 4, 1, 0, 0, 1, 0, 0, 0, 0);
			createmapField(1, 4, 0, 0, 0, 1, 0, 0, 0, 0);
			createmapField(2, 4, 0, 0, 0, 1, 0, 0, 0, 0);
			createmapField(3, 4, 0, 0, 0, 1, 0, 0, 0, 0);
			createmapField(4, 4, 0, 1, 0, 1, 0, 0, 0, 0);

			aimap[0][0] = 1;
			aimap[1][0] = 1;
			aimap[2][0] = 1;
			aimap[3][0] = 1;
			aimap[4][0] = 1;

			aimap[0][1] = 1;
			aimap[1][1] = 1;
			aimap[2][1] = 1;
			aimap[3][1] = 1;
			aimap[4][1] = 1;

			aimap[0][2] = 1;
			aimap[1][2] = 1;
			aimap[2][2] = 1;
			aimap[3][2] = 1;
			aimap[4][2] = 1;

			aimap[0][3] = 1;
			aimap[1][3] = 1;
			aimap[2][3] = 1;
			aimap[3][3] = 1;
			aimap[4][3] = 1;

			aimap[0][4] = 1;
			aimap[1][4] = 1;
			aimap[2][4] = 1;
			aimap[3][4] = 1;
			aimap[4][4] = 1;

			createUnit(5, 45, 9);

			createUnit(7, 45, 1);
			createUnit(7, 46, 1);

			createUnit(8, 45, 2);
			createUnit(8, 46, 3);

			mx = 0;
			my = yms - fy;
			zeit = maxzeit=15000;
			mineralien = 400;
			maxmineralien = 9999;
			mineralien_needed = 1200;
			spawnrate = (10 - level * 3);
			triggercounter = 0;
		}

		if (updates[1] == 1) {
			createUnit(4, (yms - 5), 1);
		}
		start = 2;
	}

	private void createmapField(int x, int y, int links, int rechts, int oben, int unten, int mitte, int art, int gut, int boese) {
		int ix,ib,x1,y1,z;
		int xp=x*10;int yp=y*10;
		for (ix=0;ix<=9;ix+=2) {
			for (ib=0;ib<=9;ib+=2) {
				z=zufall(4);byte zz=(byte)z;if (z==4) zz=20;if (z==5) zz=20;
				map[ix+xp][ib+yp]=zz;
				map[ix+xp][ib+1+yp]=zz;
				map[ix+1+xp][ib+yp]=zz;
				map[ix+1+xp][ib+1+yp]=zz;
			}
		}		
		if ((links & 1)==1) {
						for (ib=0;ib<=9;ib+=2) {
							map[xp][ib+yp]=20;
							map[xp][ib+1+yp]=20;
							map[1+xp][ib+yp]=20;
							map[1+xp][ib+1+yp]=20;
						}
						}
		if ((rechts & 1)==1) {
						for (ib=0;ib<=9;ib+=2) {
							map[xp+8][ib+yp]=20;
							map[xp+8][ib+1+yp]=20;
							map[xp+9][ib+yp]=20;
							map[xp+9][ib+1+yp]=20;
						}
						}				
		if ((oben & 1)==1) {
						for (ix=0;ix<=9;ix+=2) {
							map[ix+xp][yp]=20;
							map[ix+xp][yp+1]=20;
							map[1+ix+xp][yp]=20;
							map[1+ix+xp][yp+1]=20;
							z=zufall(2);byte zz=(byte)z;
						}						
						}	
		if ((unten & 1)==1) {
						for (ix=0;ix<=9;ix+=2) {
							map[ix+xp][8+yp]=20;
							map[ix+xp][9+yp]=20;
							map[1+ix+xp][8+yp]=20;
							map[1+ix+xp][9+yp]=20;
						}
					}
		//balken einsetzen										
		if ((links & 2)==2) {
			createEBuildings( xp , yp+2 , 2);
		}
		if ((links & 4)==4) {
			createEBuildings( xp , yp+5 , 2);
		}
		if ((links & 8)==8) {
			createEBuildings( xp , yp+7 , 2);
		}
		if ((rechts & 2)==2) {
			createEBuildings( xp+9 , yp+2 , 2);
		}
		if ((rechts & 4)==4) {
			createEBuildings( xp+9 , yp+5 , 2);
		}
		if ((rechts & 8)==8) {
			createEBuildings( xp+9 , yp+7 , 2);
		}
		if ((oben & 2)==2) {
			createEBuildings( xp+3 , yp , 2);
		}
		if ((oben & 4)==4) {
			createEBuildings( xp+5 , yp , 2);
		}
		if ((oben & 8)==8) {
			createEBuildings( xp+7 , yp , 2);
		}
		if ((unten & 2)==2) {
			createEBuildings( xp+3 , yp+9 , 2);
		}
		if ((unten & 4)==4) {
			createEBuildings( xp+5 , yp+9 , 2);
		}
		if ((unten & 8)==8) {
			createEBuildings( xp+7 , yp+9 , 2);
		}
		if ((art & 1)==1) {
			gut=gut+level; //+ level
			byte g = 0;
			while (g < gut) {
									
				ix=zufall(3)*2+xp;
				ib=zufall(3)*2+yp;	
				int gneu = 0;			
				int anz=zufall(5)+6;	
				if (anz > gut-g) {anz=gut-g;}					
				for (int xi=0;xi<anz;xi++) {		
					
					x1=zufall(3)*2;
					y1=zufall(3)*2;
					if (map[ix+x1][ib+y1]<10) {map[ix+x1][ib+y1]=9;}
					if (map[ix+x1][ib+y1]<13) {
							int gg= map[ix+x1][ib+y1]-8;
							map[ix+x1][ib+y1]=(byte)(9+gg);
							map[ix+x1+1][ib+y1]=(byte)(9+gg);
							map[ix+x1][ib+y1+1]=(byte)(9+gg);
							map[ix+x1+1][ib+y1+1]=(byte)(9+gg);
							gneu++;
					}
				}
				g += gneu;
			}
		}
		if ((art & 2)==2) {
			ix=zufall(4)+3+xp;
			ib=zufall(4)+3+yp;			
			createEBuildings( ix , ib , 1);
		}		
		if ((art & 16)==16) {
			for (int xi=1;xi<=boese+level;xi++) {
					ix=zufall(6)+2+xp;
					ib=zufall(6)+2+yp;
					if (map[ix][ib]<20) {		
					createEnemy( ix , ib , 1);	
					}else{xi--;}	
			}
		}		
	}
    
	public void savegame() {
		try {
				recordStore = RecordStore.openRecordStore("mininggame", true);
				bb[0]=(byte)level;	
				bb[1]=(byte)(konto /128);		  
				bb[2]=(byte)(konto-bb[1]*128);
				bb[3]=(byte)(score /128);		  
				bb[4]=(byte)(score-bb[3]*128);
				for (int i = 1; i <= 9; i++) {
					bb[i+4] = updates[i-1];
				}
				for (int i = 1; i <= 10; i++) {
					bb[i+13] = starsplayed[i-1];
				}				
				try {
					recordStore.setRecord(1, bb, 0, 24); 
				}	catch (RecordStoreException rse) {
					recordStore.addRecord(bb, 0, 24); 		
				} 

           
					 recordStore.closeRecordStore();
			} catch (RecordStoreException rse) {
			}			
	}
	public void savescore() {
		try {	
				bb[0]=(byte)(highscore[0] /128);		  
				bb[1]=(byte)(highscore[0]-bb[0]*128);
				bb[2]=(byte)(highscore[1] /128);		  
				bb[3]=(byte)(highscore[1]-bb[2]*128);
				bb[4]=(byte)(highscore[2] /128);		  
				bb[5]=(byte)(highscore[2]-bb[4]*128);	
				recordStore = RecordStore.openRecordStore("miningscore", true);
				try {
					recordStore.setRecord(1, bb, 0, 6); 
				}	catch (RecordStoreException rse) {
					recordStore.addRecord(bb, 0, 6); 		
				}           
					recordStore.closeRecordStore();
			} catch (RecordStoreException rse) {
				highscore[1]=99;
			}			
	}
	private int loadgame() {
		int v=0;byte[] buffer = new byte[25];str="";			
			try {
				
					recordStore = RecordStore.openRecordStore("mininggame", true);								
					// Throws when no game was saved yet, so v stays 0; initData runs either way.
					// The store is closed whether getRecord throws or not.
					try {
						recordStore.getRecord(1, buffer, 0);
					} finally {
						recordStore.closeRecordStore();
					}
					level=buffer[0];
					konto=buffer[1]*128+buffer[2];
					score=buffer[3]*128+buffer[4];					
					for (int i = 1; i <= 9; i++) {
						updates[i-1]= buffer[i+4];
					}
					for (int i = 1; i <= 10; i++) {
						starsplayed[i-1]= buffer[i+13];
					}					
					v=1;
			} catch (RecordStoreException rse) {
				v=0;
			}			
			initData();			
			return v;
	}
	private void loadscore() {
		byte[] buffer = new byte[25]; 		
			try {				
					recordStore = RecordStore.openRecordStore("miningscore", true);
					try {
						recordStore.getRecord(1, buffer, 0);
					} finally {
						recordStore.closeRecordStore();
					}
					highscore[0]=buffer[0]*128+buffer[1];
					highscore[1]=buffer[2]*128+buffer[3];		
					highscore[2]=buffer[4]*128+buffer[5];						
			} catch (RecordStoreException rse) {
				highscore[0]=0;
			}

	}	
}
