import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The playing, drawing, and action.
 */
class MiningCanvas extends FullCanvas implements Runnable {

    private Image soldat_i;
    private Image nahkaempfer_i;
    private Image raketenbot_i;
    private Image turm1_i;
    private Image oturm1_i;
    private Image mineralien_i;
    private byte blist[][];            //Array to hold relevant building info
    /**
     * Holds one byte per upgrade page at index menue - 60; 1 marks a bought upgrade.
     */
    private byte updates[];
    /**
     * Holds the option row under the title, 0 for the first; the highlight is drawn at row
     * selectoption + 1.
     */
    private int selectoption;            // current selected
    private int maxselect;            // range for the menue-cursor
    private int selectbuilding;    // selected building
    //menue kann die Nummer der jeweiligen Seite aufnehmen:
    //(hauptmenü, einheitenmenü, fabrikmenü, aufrüstmenü, ...)
    private int menue;
    private int fh;
    private int fw;
    private int strH;
    private int strW;
    private int optH;
    private int optW;
    private int optSX;
    private int optSY;
    /**
     * Starts at 200. The mining page drains it, counting first against mineralien_needed and then
     * into konto.
     */
    private int mineralien = 200;
    /**
     * Starts at 400. It must reach 0 before the mining page credits konto.
     */
    private int mineralien_needed = 400;
    /**
     * Starts at 0 and is spent on upgrades priced from 50 to 1250.
     */
    private int konto = 0;
    private int score = 0;
    /**
     * Holds three entries, one per difficulty, shown on page 84.
     */
    private int highscore[];
    /**
     * Counts from 1; page 100 treats 10 as the last mission.
     */
    private int mission = 1;

    /**
     * Draws the current menu page as a boxed list and sets maxselect for it. Page 50 also moves
     * minerals on every call, so painting that page changes game state.
     */
    void showOptions(Graphics g) {
        Font f = g.getFont();
        strH = f.getHeight();
        // The box width is the width of 13 'X' characters in the current font, the same for every
        // page.
        strW = f.stringWidth("XXXXXXXXXXXXX");
        // Five rows hold one title and four options, so no page offers more than four choices and
        // maxselect stays at most 3.
        optH = strH * 5;
        optW = strW;
        optSX = 2;
        optSY = fh;
        g.setColor(0, 80, 0);
        // The shadow is the same box shifted 3 pixels right and down. It is drawn first so the
        // body covers all but its edge.
        g.fillRect(optSX + 3, optSY + 3, optW, optH);
        g.setColor(0, 200, 0);
        g.fillRect(optSX, optSY, optW, optH);
        g.setColor(0, 140, 0);
        g.fillRect(optSX, optSY, optW, strH);
        g.setColor(0, 0, 255);
        // Row 0 is the title bar, so option n is highlighted at row n + 1. With selectoption 0 the
        // first line below the title is lit.
        g.fillRect(optSX, optSY + strH * (selectoption + 1), strW, strH);
        // White is the default text colour for every page. The upgrade pages switch colour for
        // single lines and set white again afterwards.
        g.setColor(255, 255, 255);
        //
        //MAIN MENUE
        //
        if (menue == 10) {
            // maxselect is the highest option index the cursor may reach; with two options here it
            // is 1. Each page sets it only while drawing, so key handling sees the right range
            // only after the page has been painted once.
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
            // The shown percentage counts up as the byte counts down; a value of 30 is shown as
            // "70% done".
            g.drawString(intToStr(100 - blist[selectbuilding][5]) + "% done", optSX + 2, optSY + strH * 4, g.TOP | g.LEFT);
        }
        //
        // minenstation
        //augemalt Tastendruck auf Minenstation...
        if (menue == 50) {
            maxselect = 0;
            g.drawString("Calculation", optSX + 2, optSY, g.TOP | g.LEFT);
            if (mineralien > 0) {
                g.drawString("in process...", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            }
            // Once the stock is empty the line switches from "in process..." to "continue-->".
            if (mineralien == 0) {
                g.drawString("continue-->", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            }
            // Each repaint of this page moves minerals. While more than 11 remain it moves 10 per
            // call, then 1 per call down to 0. So 25 goes 15, 5, 4, 3, 2, 1, 0 over seven
            // repaints, and the transfer speed follows the repaint rate, not a timer.
            if (mineralien > 11) {
                mineralien -= 10;
                if (mineralien_needed > 0) {
                    mineralien_needed -= 10;
                    setSound(100);
                }
                if (mineralien_needed <= 0) {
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
                    }
                    if (mineralien_needed <= 0) {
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
            maxselect = 1;
            // Shows the upgrade number 1 to 9 (menue 60 gives "1.") next to the current account.
            g.drawString(intToStr(menue - 59) + ". Up  (" + intToStr(konto) + ")", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("continue-->", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            g.setColor(127, 127, 0);
            // A yellow panel sits behind the two description rows 3 and 4; text colour is reset to
            // white before they are written.
            g.fillRect(optSX + 1, optSY + 3 * strH, optW - 2, 2 * strH);
            g.setColor(255, 255, 255);
            if (menue == 60) {
                // updates holds one flag per upgrade at index menue - 60, and 1 means bought. A
                // bought upgrade pins the cursor to "continue".
                if (updates[0] == 1) {
                    g.setColor(0, 255, 0);
                    maxselect = 0;
                    selectoption = 0;
                    g.drawString("bought", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
                } else {
                    // An account equal to the price still counts as too little. The text turns red
                    // and the cursor is pinned to row 0, so the buy row cannot be chosen.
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
            // Pages 61 to 68 repeat the page 60 pattern with prices 100, 150, 250, 350, 500, 750,
            // 1000 and 1250, using updates[1] to updates[8].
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
        // Page 69 follows the last upgrade page 68 and lies outside the 60..68 range handled
        // above.
        if (menue == 69) {

            maxselect = 1;
            g.drawString("Exit  (" + intToStr(konto) + ")", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("<-- back", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            g.setColor(255, 255, 255);
            g.drawString("next mission", optSX + 4, optSY + 2 * strH, g.TOP | g.LEFT);
            g.drawString("dont buy more", optSX + 4, optSY + 3 * strH, g.TOP | g.LEFT);
            g.drawString("upgrades...", optSX + 4, optSY + 4 * strH, g.TOP | g.LEFT);
        } else if (menue == 70) {
            maxselect = 3;
            g.drawString("Save game?", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("yes", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            g.drawString("yes + exit", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
            g.drawString("no", optSX + 2, optSY + 3 * strH, g.TOP | g.LEFT);
            g.drawString("no + exit", optSX + 2, optSY + 4 * strH, g.TOP | g.LEFT);
        }
        if (menue == 80) {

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
            // Indices 0, 1 and 2 match the difficulties normal, hard and AAAARGH! offered on page
            // 83.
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
            maxselect = 2;
            g.drawString("Options", optSX + 2, optSY, g.TOP | g.LEFT);
            g.drawString("continue", optSX + 2, optSY + strH, g.TOP | g.LEFT);
            g.drawString(">>fast forward", optSX + 2, optSY + 2 * strH, g.TOP | g.LEFT);
            g.drawString("EXIT", optSX + 2, optSY + 3 * strH, g.TOP | g.LEFT);
        }
        if (menue == 100) {
            maxselect = 2;
            g.drawString("Goal reached!", optSX + 2, optSY, g.TOP | g.LEFT);
            // Mission 10 is the last one; it leads to the evaluation instead of a next mission.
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
        // The result pages 110 to 112 offer only "continue", so maxselect is 0.
        if (menue == 110) {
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

}
