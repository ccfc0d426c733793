import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The drawing routine paints the map, buildings, units, cursor, HUD, tutorial text and star
// selection screen, and runs the per-frame simulation while a mission is active.
class MiningCanvas extends FullCanvas implements Runnable {
    private Image titel, alien1_i, aliena1_i, aliena2_i, aliena3_i, soldat_i, soldata1_i, soldata2_i;
    private Image nahkaempfer_i, nahkaempfera1_i, nahkaempfera2_i, raketenbot_i, raketenbota1_i, raketenbota2_i;
    private Image bauarbeiter_i, bauarbeitera1_i, bauarbeitera2_i, konstrukt1_i, konstrukt2_i, konstrukt3_i;
    private Image konstrukt4_i, kaserne1_i, kaserne2_i, kaserne3_i, turm1_i, turm2_i, eturm1_i, eturm2_i;
    private Image bspool1_i, bspool2_i, bspool3_i, bspool4_i, werkstatt1_i, mond_i2, mond_i4, mond_i5, mond_i6;
    private Image wasser1_i, mineralien1_i, mineralien2_i, mineralien3_i, mineralien4_i, geb_oben1_i, geb_oben2_i, geb_oben3_i;
    private Image oturm1_i, oturm2_i, oturm3_i, sanduhr_i, mineralien_i, stern1_i, stern2_i, stern3_i;

    private byte[][] map;
    private byte[][][] buildings;
    private byte[][] ulist, elist, _ulist, _elist;
    private byte[] starsplayed;
    private byte[][] starsinfo;
    private String[] starsnames;
    private String str1, str2, str3, str4, str5;
    private int starselect = 0, starselectoffset = 0, maxstarshow = 0;
    private byte[][] aimap;
    private int start, selectmode, selectoption, menue;

    private int ch, cw;
    private int fh, fw, fx, fy;
    private int cx, cy;
    private int mx, my;
    private int strH, strW;

    private int zeit = 9000, maxzeit = 9000, mineralien = 200, maxmineralien = 9999, mineralien_needed = 400;
    private int mission = 1, triggercounter = 0, fdauer = 20, minalt, minneu, minneucounter;
    private int tutorial = 0, last_build = 0, last_unit = 0, units_killed = 0, last_destroyed = 0, _1_pressed = 0;

    // Zeichnet das gesamte Spiel
    void draw(Graphics g){
	
      if(start==2 || start==3){	
		// Terrain images cover 2x2 cells, so only every second map cell is drawn. For fx=11 this
		// gives mfx=6, and the loop draws 7 columns so the view is still covered when it starts on
		// an odd cell. The map must extend at least mx+2*mfx+1 cells.
		int mfx=((fx+1)/2);
		int mfy=((fy+1)/2);
		int offsetX=0;
		int offsetY=0;
		byte i=0;
		byte x,y,art;
    
		// On an odd view origin each terrain image is drawn one cell left or up, so the 2x2 grid
		// stays fixed to the map while scrolling.
		if((mx & 1)==1) offsetX=fw; else offsetX=0;
		if((my & 1)==1) offsetY=fh; else offsetY=0;
    	
		// Map zeichnen
		for(x=0; x<=mfx; x++)
			for(y=0; y<=mfy; y++){
				i=map[x*2+mx][y*2+my];
				// Anchor 20 is TOP|LEFT, used for every image and string here.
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
				// Layer 2 of buildings holds a sprite code per cell, so larger buildings are drawn
				// cell by cell. Code 70 reuses the last constructor frame, and 77 to 79 reuse the
				// 51 to 53 tops.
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
			art=ulist[x][0];
			if(art>0){ //Unit vorhanden?
			  mfx=ulist[x][4];
			  mfy=ulist[x][5];
			  // Visibility is tested on the unit's cell only, so a unit sliding in from outside
			  // the view appears only once its cell is inside.
			  if(mfx>=mx && mfy>=my && mfx<mx+fx && mfy<my+fy){
			  	// Sliding offset between cells: _ulist[type][1] is the full move length and [7]
			  	// counts down, so with length 4, [7]=3, direction 1 and fw=8 the unit is drawn
			  	// (4-3)*1*8/4 = 2 pixels towards its next cell. Each type in use needs a nonzero
			  	// length here.
			  	offsetX=(_ulist[ulist[x][0]][1]-ulist[x][7])*ulist[x][10]*fw/_ulist[ulist[x][0]][1];
			  	offsetY=(_ulist[ulist[x][0]][1]-ulist[x][7])*ulist[x][11]*fh/_ulist[ulist[x][0]][1];
			    // Two walking frames for own units, picked from the move counter. Aliens below use
			    // three.
			    i=(byte)((ulist[x][7])%2);
			    // Field [2] nonzero switches to the animated frames. Zero shows the standing
			    // image.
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
		if(selectmode==1 || selectmode==4 || selectmode==5) g.setColor(255,0,0);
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
		g.drawImage(sanduhr_i,cw/2,2,20);
		
		g.setColor(255,255,255);
		g.fillRect(fw+2+cw/2, 2, cw/2-fw-5, fh-2);
		g.setColor(0,0,0);
		g.fillRect(fw+3+cw/2, 3, cw/2-fw-7, fh-4);
		offsetX=cw/2-fw-7;
		// The time bar scales to the inner width. With an inner width of 45, zeit 4500 and maxzeit
		// 9000 it fills 22 pixels. maxzeit must not be zero.
		offsetY=offsetX*zeit/maxzeit;
		g.setColor(0,255,0);
		g.fillRect(fw+3+cw/2, 3, offsetY, fh-4);
    
		// The count turns green only once minerals exceed the target, not when they equal it.
		if (mineralien>mineralien_needed) g.setColor(127,255,127); else g.setColor(255,255,255);
		g.drawString(intToStr(mineralien),fw+5,0,20);
    
		// Missionsanzeige
		if(triggercounter<40 && mission>0){
			// Fade in over frames 0 to 9 (grey 90 rising to 234), full white for 10 to 29, then
			// fade out for 30 to 39 (250 falling to 106).
			if(triggercounter<10) g.setColor(triggercounter*16+90, triggercounter*16+90, triggercounter*16+90);
			if(triggercounter>9 && triggercounter<30) g.setColor(255, 255, 255);
			if(triggercounter>29) g.setColor((40-triggercounter)*16+90, (40-triggercounter)*16+90, (40-triggercounter)*16+90);
			Font f=g.getFont();
			strH=f.getHeight();
			// Missions are numbered from 1 here, so starsnames[mission-1] belongs to the current
			// mission. Mission 0 is the tutorial.
			g.drawString(starsnames[mission-1], 4, fh+3,20);
			g.drawString("You require",4,fh+8+strH,20);
			g.drawString(intToStr(mineralien_needed)+" minerals.",4,fh+8+strH*2,20);
		}
    
		// Training
		if(mission==0){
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

    
			// Each text stays up for about 65 frames. The steps excluded below then advance on
			// their own. The others wait for their goal, and when a step's time limit runs out
			// they either reset the counter to show the text again or go back to an earlier step.
			if(triggercounter>65){
				if (tutorial>=5 && tutorial!=10 && tutorial!=12 && tutorial!=13 && tutorial!=15 && 
				    tutorial!=19 && tutorial!=23 && tutorial!=25 && tutorial!=26 && tutorial!=27) {
				  if(tutorial==5){
					  if(ulist[1][4]>12 && ulist[1][4]<18) {tutorial++; triggercounter=0;}
					  else if(triggercounter>400){tutorial=4;triggercounter=0;}
					}
				  else if(tutorial==6){
					  if (last_build==2) {tutorial++; triggercounter=0;}
					  else
					    if(triggercounter>300){triggercounter=0;}					  
					}
				  else if(tutorial==7){
					  if (last_build==1) {tutorial++; triggercounter=0; units_killed=0; last_unit=0; }
					  else
					    if(triggercounter>500){triggercounter=0;}					  
					}
				  else if(tutorial==8){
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
					  if (_1_pressed==1) {tutorial++; triggercounter=0;}
					  else
					    if(triggercounter>200){triggercounter=0; tutorial=10;}					  
					}
				  else if(tutorial==14){
					  if (units_killed==1) {tutorial++; triggercounter=0;}
					  else
					    if(triggercounter>500){triggercounter=0; tutorial=12;}					  
					}
				  else if(tutorial==16){
					  if (last_unit==3) {tutorial++; triggercounter=0; _1_pressed=0; last_destroyed=0;}
					  else
					    if(triggercounter>300){triggercounter=0;}					  
					}
				  else if(tutorial==17){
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
					  // Setting the first four aimap entries is what sends the alien rush the step
					  // 20 text announces. Step 22 clears aimap[0][0] again, and step 24 waits for
					  // it to be set once more.
					  if (last_build>=30) {tutorial++;aimap[0][0]=1;aimap[0][1]=1;aimap[0][2]=1;aimap[0][3]=1;units_killed=0; triggercounter=0;}
					  else
					    if(triggercounter>500){triggercounter=0; tutorial=19;}					  
					}
				  else if(tutorial==21){
					  if (units_killed>=3) {tutorial++; triggercounter=0; last_build=0;}
					  else
					    if(triggercounter>700){triggercounter=0;}					  
					}
				  else if(tutorial==22){
					  if (last_build==4) {tutorial++; triggercounter=0; aimap[0][0]=0;}
					  else
					    if(triggercounter>500){triggercounter=0;}					  
					}
				  else if(tutorial==24){
					  if (last_build==2 && aimap[0][0]==1) {tutorial++; triggercounter=0; aimap[0][0]=0;}
					  else
					    if(triggercounter>500){triggercounter=0;}					  
					}
				} else {tutorial++; triggercounter=0;}
			}
			// Step 27 is blank and advances like the others, so reaching 28 ends the tutorial and
			// returns to the title screen.
			if(tutorial==28) start=1;
		}
		if(triggercounter<60 && mission==0){
			if(triggercounter<10) g.setColor(triggercounter*16+90, triggercounter*16+90, triggercounter*16+90);
			if(triggercounter>9 && triggercounter<30) g.setColor(255, 255, 255);
			// Frames 30 to 49 set no colour here, so the text keeps the colour left by the mineral
			// counter (white or light green) until the fade out.
			if(triggercounter>49) g.setColor((60-triggercounter)*16+90, (60-triggercounter)*16+90, (60-triggercounter)*16+90);
			Font f=g.getFont();
			strH=f.getHeight();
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
			simulateFight(g);
			simulateEnemy(g);
			simulateShots(g);
    
			// Hier passiert der Baubetrieb
			minalt=mineralien;
			watchBuilding(g);
			minneu=mineralien;
			watchEBuilding(g);
			processBuilding();
			mapabgleich();
    
			zeit--;
			if (fdauer==1){
				zeit=zeit-19;
				if (minalt==minneu) minneucounter++;
				// With fdauer at 1 the clock drops by 20 per frame. Once minerals have stayed
				// unchanged for more than 20 such frames, it drops by 270 per frame.
				if (minneucounter>20) zeit=zeit-250;
			}
			triggercounter++;
			
			if (mineralien>maxmineralien) mineralien=maxmineralien;
			
			// When time runs out the mission ends with menu 100 if the mineral target was reached
			// and 101 if not. Both set start to 3, so the simulation stops and the next frames
			// show only the frozen scene with the options menu on top.
			if (zeit<=0 && mineralien>=mineralien_needed) {start=3; menue=100; selectoption=0;}
			if (zeit<=0 && mineralien<mineralien_needed) {start=3; menue=101; selectoption=0;}
		}
    
	    if(start==3) showOptions(g);

		}

      if(start==4 || start==5){
        int i=0;
        int e;
        // Slot 9 stays marked with a white cross until the first nine entries of starsplayed add
        // up to 9.
        for(e=0; e<=8; e++)
          i=i+starsplayed[e];
        if (i<9) starsplayed[9]=2; else starsplayed[9]=0;          
		
        Font f=g.getFont();
        strH=f.getHeight();
        
        // Stars are 18 pixels apart. starselectoffset+maxstarshow must not exceed the length of
        // starsinfo or starsplayed.
        for(e=0; e<maxstarshow; e++){

          if (starsinfo[starselectoffset+e][0]==1) g.drawImage(stern1_i, e*18+2, strH+9, 20);
          if (starsinfo[starselectoffset+e][0]==2) g.drawImage(stern2_i, e*18+1, strH+9, 20);
          if (starsinfo[starselectoffset+e][0]==3) g.drawImage(stern3_i, e*18+1, strH+8, 20);
          // A value of 1 draws a red cross over the star and 2 a white one.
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
        	// Each bar divides by its maximum plus one (24, 99, 124), so even the top value stays
        	// just short of the frame. With cw=128 a size of 24 gives 24*62/25 = 59 pixels.
        	g.fillRect(61,strH*2+45,starsinfo[starselect+starselectoffset][1]*(cw-66)/(24+1),strH-4);
        	g.fillRect(61,strH*3+45,starsinfo[starselect+starselectoffset][2]*(cw-66)/(99+1),strH-4);
        	g.fillRect(61,strH*4+45,starsinfo[starselect+starselectoffset][3]*(cw-66)/(124+1),strH-4);
        }
                

		// Optionsmenü anzeigen
	    if(start==5) showOptions(g);
		
	  }
    
      if(start==1 || start == 9){
        // Verlauf als Hintergrund
        int e;
        for(e=1; e<=17; e++)
          g.setColor(e*14,e*14,e*14);
        // Blue gradient from y 74 up to 0, brightest at the top.
        for(e=1; e<=75; e++){
        	g.setColor(0,0,10+e*2);
        	g.drawLine(2,75-e,2+124,75-e);
        }    
        g.drawImage(titel, 16, 64, 20);
        g.setColor(63,63,63);
        // The title is drawn four times, one pixel apart and brighter each time, to give a shaded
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

        if(start == 9) showOptions(g);
        return;
      }
    }

}
