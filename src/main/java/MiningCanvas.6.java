import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Simulates and draws enemy and player units on a tile grid. Each simulate method updates unit
 * state and draws bars, shots and explosions into the given Graphics.
 */
class MiningCanvas extends FullCanvas implements Runnable
{
private Image splash1_i;
private Image splash2_i;
private Image splash3_i;
/**
 * units and enemys hold each unit's slot index into ulist/elist per cell, so 0 reads as an empty
 * cell.
 */
private byte units     [][];
/**
 * Terrain codes of 20 or more block movement.
 */
private byte map       [][];
private byte buildings [][][];
private byte eblist    [][];
private byte enemys    [][];
/**
 * A ulist/elist row is one slot: [0] type (0 = free), [1] HP, [2] state, [3] reload countdown,
 * [4],[5] cell, [6] target slot, [7] step countdown, [8],[9] destination, [10],[11] step
 * direction. _ulist/_elist rows are per type: [1] frames per step, [2] reload, [3] range, [4]
 * damage; _ulist also has [0] max HP and [5] building damage.
 */
private byte ulist     [][];
private byte elist     [][];
private byte _ulist    [][];
private byte _elist    [][];
private byte aimap     [][];

private int fh;
private int fw;
private int xms;
private int yms;
private int mx = 0;
private int my = 0;

private int zeit=9000;
private int units_killed=0;
private int last_destroyed=0;
private int enemyHP=50;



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
                                // Reload counts down once per frame; firing below needs it at 0.
                                if (elist[e][3]>0)elist[e][3]-=1;

                                // health bar
                                if (elist[e][2]<20)
                                {
                                x2=x*fw-mx*fw;
                                y2=y*fw-my*fh-2;
                                // Pixel offset part way through a step. [7] runs from the full
                                // step length down to 0. With length 4, countdown 1 and fw 8 this
                                // gives 1*(4-1)*8/4 = 6 pixels along the direction.
                                int ajx=elist[e][10]*(_elist[elist[e][0]][1]-elist[e][7])*fw/_elist[elist[e][0]][1];
                                int ajy=elist[e][11]*(_elist[elist[e][0]][1]-elist[e][7])*fh/_elist[elist[e][0]][1];

                                g.setColor(255, 0, 0);
                                g.drawLine(x2+ajx,y2+ajy,x2+fw-1+ajx,y2+ajy);

                                g.setColor(0, 255, 0);
                                // Green length is HP scaled to fw-1 against enemyHP. With fw 8, 25
                                // HP gives 25*7/50 = 3 pixels.
                                g.drawLine(x2+ajx, y2+ajy, x2+ajx+elist[e][1]*(fw-1)/enemyHP, y2+ajy);
                                }

                                // death animation
                                if (elist[e][1]<=0)
                                {
                                // Once HP reaches 0 it counts frames: -1 and -2 show splash1 with
                                // sound, -3 and -4 splash2, -5 and -6 splash3.
                                elist[e][1]-=1;
                                if (elist[e][1]==-1||elist[e][1]==-2||elist[e][1]==-2){g.drawImage(splash1_i,x2, y2+2,20);setSound(18);}
                                if (elist[e][1]==-3||elist[e][1]==-4||elist[e][1]==-4)g.drawImage(splash2_i,x2, y2+2,20);
                                if (elist[e][1]==-5||elist[e][1]==-6||elist[e][1]==-6)g.drawImage(splash3_i,x2, y2+2,20);
                                }
                                // At -6 the slot is freed and its cell cleared in the same frame
                                // splash3 is last drawn.
                                if (elist[e][1]<-5)
                                {
                                        elist[e][0]=0;
                                        units_killed++;
                                        enemys[x][y]=0;
                                }



                                // attack the nearest unit in range
                              int radi=_elist[elist[e][0]][3];
                                // Fires only when idle (0) or chasing (2, 3), type below 9,
                                // standing on a cell (countdown full) and reloaded.
                                if ((elist[e][2]==0||elist[e][2]==2||elist[e][2]==3)&&elist[e][0]<9&&elist[e][7]==_elist[elist[e][0]][1]&&elist[e][3]==0)
                                {
                                        x2=x-radi;
                                        int x3=x+radi;
                                        y2=y-radi;
                                        int y3=y+radi;
                                        if (x2<0) x2=0;
                                        // xms and yms are the highest valid indices, so the scan
                                        // box is clipped inclusively.
                                        if (x3>xms) x3=xms;
                                        if (y2<0) y2=0;
                                        if (y3>yms) y3=yms;
                          // 9999 means no target. Distances are squared, so range must stay well
                          // under 100 cells. Strict < keeps the first hit in scan order on ties.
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

                // An engaged enemy with no target left in range goes back to idle.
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
          // After the first hit a chaser becomes engaged (3), which falls back to 0 once the
          // target leaves range.
          if (elist[e][2]==2)elist[e][2]=3;
          if (elist[e][4]==4)elist[e][2]=5;

            // Each hit takes 2 HP. Going below 0 frees the unit's slot and clears its cell.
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
                                                                // Stepping: [7] was dropped below full when the step
                                                                // began. It counts down to 0, then the unit enters
                                                                // the next cell and [7] resets to full.
                                                                if (elist[e][7]>0)elist[e][7]-=1;
                                                                else {
                                                                elist[e][7]=_elist[elist[e][0]][1];
                                                    // Clear the old cell before writing the new one so
                                                    // the slot index moves with the unit and never sits
                                                    // in two cells.
                                                    int wen=enemys[elist[e][4]][elist[e][5]];
                                                                enemys[elist[e][4]][elist[e][5]]=0;

                                                                elist[e][4]+=elist[e][10];
                                                                elist[e][5]+=elist[e][11];

                                                    enemys[elist[e][4]][elist[e][5]]=(byte)wen;
                                        // Reaching the destination ends a move order (1) but not a
                                        // chase (2).
                                        if (elist[e][4]==elist[e][8]&&elist[e][5]==elist[e][9]&&elist[e][2]==1)elist[e][2]=0;
                                }
                                }

                                // choose the next step towards the target
                                else
                                if ((elist[e][2]==1||elist[e][2]==2)&&elist[e][0]<19&&elist[e][7]==_elist[elist[e][0]][1]&&has_shot==0)
                                {
                                        // This branch needs the countdown full, so a unit never
                                        // chooses and steps in the same frame.
                                        x2=0;
                                        y2=0;
                                     if (elist[e][2]==2)
                                     {
                        // A chase heads for the target unit's cell. If that slot is free, it falls
                        // back to moving to [8],[9].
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
                                        // One cell at most on each axis toward the goal; diagonals
                                        // allowed.
                                        if (elist[e][4]<x2) dx=1;
                                        if (elist[e][4]>x2) dx=-1;
                                        if (elist[e][5]<y2) dy=1;
                                        if (elist[e][5]>y2) dy=-1;

                                     // A blocked diagonal tries the horizontal part, then the
                                     // vertical part. If both are blocked the enemy stops and goes
                                     // idle.
                                     if (map[elist[e][4]+dx][elist[e][5]+dy]>=20||enemys[elist[e][4]+dx][elist[e][5]+dy]>0||units[elist[e][4]+dx][elist[e][5]+dy]>0)
                                     if (map[elist[e][4]+dx][elist[e][5]]<20&&enemys[elist[e][4]+dx][elist[e][5]]==0&&units[elist[e][4]+dx][elist[e][5]]==0&&dx!=0)
                    {dy=0;}
                    else
                    if (map[elist[e][4]][elist[e][5]+dy]<20&&enemys[elist[e][4]][elist[e][5]+dy]==0&&units[elist[e][4]][elist[e][5]+dy]==0&&dy!=0){dx=0;}
                    else {dx=0;dy=0;
                    elist[e][2]=0;
                    }

                                        // Dropping [7] below full hands the move to the stepping
                                        // branch from the next frame.
                                        if (dx!=0||dy!=0){elist[e][7]-=1;}

                                }
                                    // The direction is reused for the health bar's pixel offset
                                    // while stepping.
                                    elist[e][10]=(byte)(dx);
                                    elist[e][11]=(byte)(dy);
                                    elist[e][12]=(byte)(dx+x2);
                                    elist[e][13]=(byte)(dy+y2);
                         }

                         }
                }



    }

        /**
         * Retargets each enemy every fourth frame, staggered by slot so about a quarter update per
         * call.
         */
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

                                        // aimap has one entry per 10x10 block of cells; a 0 there
                                        // keeps the enemy idle.
                                        if (aimap[elist[e][4]/10][elist[e][5]/10]==0)
                                        elist[e][2]=0;
                                        for(int i=1;i<50;i++)
                                                if (ulist[i][0]>0)
                                                {
                                              weg=(elist[e][4]-ulist[i][4])*(elist[e][4]-ulist[i][4])+(elist[e][5]-ulist[i][5])*(elist[e][5]-ulist[i][5]);
                                              // <= gives ties to the higher slot index.
                                              if (weg<=maxweg1)
                                                {
                                                        maxweg1=weg;
                                                        wen1=i;
                                                }
                                          }
                                        // With no living unit, [6] keeps its previous target.
                                        if (maxweg1<9999)
                                        {
                                elist[e][6]=(byte)(wen1);
                                        }
                                }
                                        }
        }

        /**
         * Per-frame player pass mirroring simulateEnemy, plus building attacks in states 4 and 5.
         */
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
                                 // Only slots whose cell on the units grid is occupied are
                                 // updated.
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
                                        // Green length scales HP against the type's max HP in
                                        // _ulist[type][0].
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

          // After the first shot a chase becomes 3 and a building attack becomes 5. Both fall back
          // to 0 once nothing is in range.
          if (ulist[e][2]==2)ulist[e][2]=3;
            if (ulist[e][2]==4)ulist[e][2]=5;
          // Keeps the unit from also moving this frame.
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
          // Direct enemy hits only in states below 4. HP pushed below 0 is clamped to 0 and the
          // attacker goes idle; simulateEnemy then plays the death.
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
                        // A destroyed building ends the attack and sets last_destroyed.
                        if (eblist[b][3]<=0)
                        {
                                eblist[b][3]=0;
                                ulist[e][2]=0;
                                last_destroyed=1;
                        }
                }
          }
}

                // Type 3 spawns shots carrying its reload, damage and building damage instead of
                // hitting directly.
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
                                        // Units choose steps only for types below 10, where
                                        // enemies allow types below 19.
                                        x2=0;
                                        y2=0;
                                     if (ulist[e][2]==2)
                                     {
                        int wen=ulist[e][6];
                                        x2=elist[wen][4];
                                        y2=elist[wen][5];
                            // A unit whose chase target is gone goes idle rather than back to
                            // moving.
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

                                     // Terrain 20+ and enemies always block. Another unit blocks
                                     // the diagonal only when it stands on the destination cell.
                                     if (map[ulist[e][4]+dx][ulist[e][5]+dy]>=20||(units[ulist[e][4]+dx][ulist[e][5]+dy]>0&&ulist[e][4]+dx==ulist[e][8]&&ulist[e][5]+dy==ulist[e][9])||enemys[ulist[e][4]+dx][ulist[e][5]+dy]>0)
                                     if (map[ulist[e][4]+dx][ulist[e][5]]<20&&(units[ulist[e][4]+dx][ulist[e][5]]==0||(ulist[e][4]+dx!=ulist[e][8]&&ulist[e][5]!=ulist[e][9]))&&enemys[ulist[e][4]+dx][ulist[e][5]]==0&&dx!=0)
                    {dy=0;}
                    else
                    if (map[ulist[e][4]][ulist[e][5]+dy]<20&&(units[ulist[e][4]+dx][ulist[e][5]]==0||(ulist[e][4]!=ulist[e][8]&&ulist[e][5]+dy!=ulist[e][9]))&&enemys[ulist[e][4]][ulist[e][5]+dy]==0&&dy!=0){dx=0;}
                    else {dx=0;dy=0;
                    // With no free step the unit goes idle, which also cancels its order.
                    ulist[e][2]=0;
                    }

                                        if (dx!=0||dy!=0){ulist[e][7]-=1;
                                            // Sound plays only when a step actually starts.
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

}
