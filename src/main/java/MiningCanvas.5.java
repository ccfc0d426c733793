import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class MiningCanvas extends FullCanvas implements Runnable
{
  private Image rakete1_i;
  private Image rakete2_i;
  private Image rakete3_i;

  private byte units[][];
  private byte map[][];
  private byte buildings[][][];

  private byte blist[][];
  private byte eblist[][];

  private byte enemys[][];
  private byte ulist[][];
  private byte elist[][];
  private byte shots[][];

  private byte _ulist[][];
  private byte _elist[][];
  private byte aimap[][];
  private int triggermap[][][];

  private int fh;           // Feldhoehe
  private int fw;           // Feldbreite

  private int fx;           // Anzahl Felder x
  private int fy;           // Anzahl Felder y
  private int xms;
  private int yms;

  private int mx;
  private int my;

  private int mineralien=200;


  private int fquote=15;
  private int fdauer=20;

  private int last_build=0;
  private int last_unit=0;

  private int last_destroyed=0;


  private int reperaturdauer=4;

  void  watchBuilding(Graphics g)
  {
    for(int e=0;e<=40;e++)
    {
      if(blist[e][0]>0)
      {
        // A negative blist[e][4] means the building is still under construction. It counts up by
        // one per call, but only while a unit of type 9 stands on the anchor cell (blist[e][1],
        // blist[e][2]).
        if(blist[e][4]<0)
        {
          int is=0;
          int x=0,y=0;
          for(x=0;x<50;x++)if(ulist[x][4]==blist[e][1] &&
                              ulist[x][5]==blist[e][2] &&
                              ulist[x][0]==9)is=1;
          if(is==1)
          {
            blist[e][4]++;
            // Construction is finished. Each type gets its working state: type 2 gets a harvest
            // countdown of fquote and a timer of 20, type 1 an idle production timer of 111, and
            // type 4 repair mode.
            if(blist[e][4]==0)
            {
              blist[e][4]=0;
              if(blist[e][0]==2)
              {blist[e][4]=(byte)fquote;blist[e][5]=20;last_build=2;}
              if(blist[e][0]==1)
              {blist[e][4]=0;blist[e][5]=111;last_build=1;}
              if(blist[e][0]==4)
              {blist[e][4]=1;blist[e][5]=10;last_build=4;}
              if(blist[e][0]==3)
                last_build+=10;
            }
            if(blist[e][4]<0)
              for(int i=0;i<7;i++)
              {
                // 99 marks an offset this building type does not cover. Type 2 covers a column of
                // three cells up from the anchor, types 1 and 4 cover a 3x2 block, and every type
                // covers the anchor cell.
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
                    // buildings[x][y][0] is build progress from 0 to 100, and [2] is the display
                    // stage. For example, progress 41 gives stage 2. At 100, [1] is raised by 50
                    // and the stage copies it.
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
          if(blist[e][0]==1)
          {
           // A timer of 0 spawns a unit. 111 is above the countdown range checked below, so after
           // a spawn the timer stays at 111 until something else lowers it.
           if(blist[e][5]==0)
            {

            blist[e][5]=111;
            int sx=blist[e][1];
            int sy=blist[e][2];
            if(blist[e][4]==1){
              // Type 1 steps last_unit by 10 and wraps after passing 100, so 90 goes to 100, and
              // then to 0.
              last_unit+=10;
              if(last_unit>100)last_unit=0;
            }
            if(blist[e][4]>1)last_unit=blist[e][4];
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
           if(blist[e][5]<=100 && blist[e][5]>0)
             blist[e][5]--;
          }
          if(blist[e][0]==2)
          {
            if(blist[e][5]==0)
            {
              // The decrement at the end of this block runs in the same call, so one harvest round
              // takes fdauer calls.
              blist[e][5]=(byte)fdauer;
              blist[e][4]--;
              int sx,sy,ex,ey;
              // Minerals lie in 2x2 blocks on even coordinates. The scan is aligned to even cells
              // and steps by 2. For example, anchor x=5 gives sx=3, then 2, so it visits 2, 4 and
              // 6.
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
                  // Each block with a map value from 10 to 15 adds one mineral per round.
                  if(map[x][y] >=10 && map[x][y]<=15)
                  {
                    minsumme++;
                  }
                  // After fquote rounds, each block loses one level in all four cells. Once it
                  // reaches 9, it turns into plain ground (2).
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

              mineralien+=minsumme;
              setSound(30+minsumme);
              if(blist[e][4]==0) blist[e][4]=(byte)fquote;
            }
            blist[e][5]--;
          }
          if(blist[e][0]==3)
          {
            // Tower range, reload and damage come from the row for type 5 in _ulist.
            int radius=_ulist[5][3];
            if(blist[e][5]==0)
            {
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
                    // The strict comparison keeps the first enemy found at equal distance. 9999
                    // means none is in range.
                    if(weg<maxweg)
                    {
                      maxweg=weg;
                      wen=enemys[xb][yb];
                      wenx=xb;
                      weny=yb;
                    }
                  }
                }
              if(maxweg<9999)
              {
                // The laser runs in screen coordinates from the top middle of the tower cell to
                // the middle of the target cell. Three lines give it width.
                x2=x*fw-mx*fw + fw/2;;
                y2=y*fh-my*fh;
                x3=wenx*fw-mx*fw + fw/2;
                y3=weny*fh-my*fh + fh/2;
                g.setColor(127, 127, 255);
                g.drawLine(x2,y2,x3+1,y3);
                g.drawLine(x2,y2,x3,y3+1);
                g.setColor(0, 127, 255);
                g.drawLine(x2,y2,x3,y3);
                setSound(15);
                if(elist[wen][1]>0)
                {
                  elist[wen][1]-=_ulist[5][4];
                  if(elist[wen][1]<0){elist[wen][1]  =0;}
                }
              }
            }
            blist[e][5]--;
          }
          if(blist[e][0]==4)
            if(blist[e][4]<1000)
            {
              if(blist[e][5]<=0)
              {
                // Units in the three cells of the anchor row heal by 1 per reperaturdauer calls,
                // up to their type's maximum life.
                for(int x2=-1;x2<=1;x2++)
                {
                  int x3=units[blist[e][1]+x2][blist[e][2]];
                  if(x3>0)
                  {
                    if(ulist[x3][1] < _ulist[ulist[x3][  0]][0])
                     ulist[x3][1]++;
                  }
                }
                blist[e][5]=(byte)reperaturdauer;
              }
              blist[e][5]--;
            }
    }}}
  }

  void processBuilding()
  {
  }


  void createUnit(int xp,int yp,int art)
  {
    byte e=0;
    byte nr=0;
    // Slot 0 is never used, because 0 in the units grid means an empty cell. When all 49 slots are
    // taken, no unit is created.
    for(e=1;e<50;e++)
      if(ulist[e][0]==0 && nr==0){nr   =e;}
    if(nr>0)
    {
      units[xp][yp ]=nr;
      ulist[nr][0]=(byte) art;
      ulist[nr][1]=_ulist[art][0]; /* leben */
      ulist[nr][2]=0;           /* art der Bewegung */
      ulist[nr][3]=_ulist[art][2]; /* reload */
      ulist[nr][4]=(byte)xp;      /* X */
      ulist[nr][5]=(byte)yp;      /* Y */
      ulist[nr][6]=0;           /*  zeitzahler */
      ulist[nr][7]=_ulist[art][1]; /* geschwindigkeit */
      ulist[nr][8]=0;
      ulist[nr][9]=0;           /* ziel X */
      ulist[nr][10]=0;          /* ziel y */
      ulist[nr][11]=0;
      ulist[nr][12]=(byte)xp;      /* target X */
      ulist[nr][13]=(byte)yp;      /* target Y */
    }
  }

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
      // Enemies always start with 50 life, whatever their type.
      elist[nr][1]=50; /* leben */
      elist[nr][2]=0;           /* art der Bewegung */
      elist[nr][3]=_elist[art][2]; /* reload */
      elist[nr][4]=(byte)xp;      /* X */
      elist[nr][5]=(byte)yp;      /* Y */
      elist[nr][6]=0;           /*  zeitzahler */
      elist[nr][7]=_elist[art][1]; /* geschwindigkeit */
      elist[nr][14]=1;
    }
  }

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
  // distanz is the larger of the two axis distances, because the shot moves diagonally.
  if((sy-ey)*(sy-ey) < (sx-ex)*(sx-ex))distanz=sx-ex; else distanz=sy-ey;
  if(distanz<0){distanz*=-1;}

  // Ticks per field. For example, speed 26 over 4 fields gives 5.
  byte speedproFeld=(byte)((speed-6)/distanz);

  shots[nr][8]=speedproFeld;
  shots[nr][9]=bschaden;
  shots[nr][10]=gschaden;
}

void simulateShots(Graphics g)
{
    // shots[e][0] holds the state: 1 is flying, 2 is impact, 3 to 7 are explosion frames, and 8
    // wraps to 0, which frees the slot.
    for(int e=0;e<100;e++)
    {
      if(shots[e][0]==1)
      {
        byte x2=0,y2=0;
        shots[e][7]++;
        if(shots[e][5] < shots[e][3]){x2=1;}
        if(shots[e][5] > shots[e][3]){x2=-1;}
        if(shots[e][6] < shots[e][4]){y2=1;}
        if(shots[e][6] > shots[e][4]){y2=-1;}

        if(shots[e][7] >= shots[e][8])
        {
          shots[e][7]=0;
          shots[e][5]+=x2;
          shots[e][6]+=y2;
          if(shots[e][5]==shots[e][3]
            && shots[e][6]==shots[e][4])
            shots[e][0]=2;
        }
        if(shots[e][5] >= mx && shots[e][6] >= my && shots[e][5]< mx+fx && shots[e][6]< my+fy )
        {
          // Offset within the current field, so the rocket moves smoothly between fields.
          int x3=x2*fw*shots[e][7]/shots[e][8];
          int y3=y2*fh*shots[e][7]/shots[e][8];

          if(shots[e][7]%2==0)
            g.drawImage(rakete1_i,(shots[e][5]-mx)*fw + x3,(shots[e][6]-my)*fh + y3,20);
          if(shots[e][7]%2==1)
            g.drawImage(rakete2_i,(shots[e][5]-mx)*fw + x3,(shots[e][6]-my)*fh + y3,20);
        }
      }
      if(shots[e][0] >1)
      {
        if(shots[e][0]==2)setSound(16);
        int sx,sy,ex,ey;
        sx=-1;
        sy=-1;
        ex=1;
        ey=1;
        // The 3x3 blast is clipped at the map edges.
        if(shots[e][5]==0){sx=0;}
        if(shots[e][5]==xms ){ex=0;}
        if(shots[e][6]==0){sy=0;}
        if(shots[e][6]==yms ){ey=0;}

        int x;

// Damage is applied only in state 2, so each shot hits once.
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
            int wen=enemys[shots[e][5]+x][shots[e][6]+y];
            if(wen>0)
              {
                elist[wen][1]-=shots[e][9];
                if(elist[wen][1]<0) elist[wen][1]=0;
              }
          }

          // The frame images go 1, 2, 3, 3, 2, 1, so the blast grows and then shrinks.
          if(shots[e][0]==2 || shots[e][0]==7)
            g.drawImage(rakete1_i,(shots[e][5]-mx+x)*fw,(shots[e][6]-my+y)*fh,20);
          if(shots[e][0]==3 || shots[e][0]==6)
            g.drawImage(rakete2_i,(shots[e][5]-mx+x)*fw,(shots[e][6]-my+y)*fh,20);
          if(shots[e][0]==4 || shots[e][0]==5)
            g.drawImage(rakete3_i,(shots[e][5]-mx+x)*fw,(shots[e][6]-my+y)*fh,20);
        }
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

      // aimap marks each 10x10 block that a unit has entered.
      if(aimap[x/10][y/10]==0)aimap[x/10][y/10]=1;

      if(triggermap[x/10][y/10][0]>0)
      {
        int was=0;
        int wo=0;


        for (int i=0;i<=9;i++)
        {
          // Each trigger entry encodes a block as 100 + bx*10 + by. For example, 123 wakes block
          // (2,3).
          wo=triggermap[x/10][y/10][i];

          if(wo>0)
          {
            wo-=100;
            aimap[wo/10][wo%10]=1;
          }
        }

        // The trigger is cleared so it fires only once.
        triggermap[x/10][y/10][0]=0;

      }

    }
    if(elist[e][0]>0)enemys[elist[e][4] ][elist[e][5] ]=(byte)e;
  }
}

}
