import com.nokia.mid.ui.FullCanvas;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

class MiningCanvas extends FullCanvas implements Runnable {

	private RecordStore recordStore = null;
	private byte[][] map;
	
	private byte[] updates; //Archiv
	private byte[] starsplayed; //Archiv
	private String str;
	private byte[] bb;
	private int konto = 0;
	private int score = 0;
	private int[] highscore;
	private int level = 0;

	/**
	 * Fills the 10x10 tile area of cell (x,y) in 2x2 blocks; each side's bit 1 walls that edge
	 * with 20, and bits 2, 4 and 8 place buildings at fixed offsets on it.
	 */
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
				if (anz > gut-g) {anz=gut-g;};					
				for (int xi=0;xi<=anz;xi++) {		
					
					x1=zufall(3)*2;
					y1=zufall(3)*2;
					// A tile below 10 becomes 9 and is then raised by one over its 2x2 block, up
					// to 13; 5 ends as 10. Only raises count toward gut.
					if (map[ix+x1][ib+y1]<10) {map[ix+x1][ib+y1]=8+1;}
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
			for (int xi=1;xi<=boese+level*1;xi++) {
					ix=zufall(6)+2+xp;
					ib=zufall(6)+2+yp;
					// Retries the same count until the chosen tile is below 20.
					if (map[ix][ib]<20) {		
					createEnemy( ix , ib , 1);	
					}else{xi--;}	
			}
		}		
	}
    
	/**
	 * Record layout, 24 bytes: [0] level, [1..2] konto, [3..4] score, [5..13] updates, [14..23]
	 * starsplayed; bb must hold at least 24 bytes.
	 */
	public void savegame() {
		try {
				recordStore = RecordStore.openRecordStore("mininggame", true);
				bb[0]=(byte)level;	
				// Values are split into v/128 and the remainder, which loadgame rejoins as
				// high*128+low; konto 300 stores 2 and 44, and 2*128+44 = 300. Only 0..16383
				// round-trips.
				bb[1]=(byte)(konto /128);		  
				bb[2]=(byte)(konto-bb[1]*128);
				bb[3]=(byte)(score /128);		  
				bb[4]=(byte)(score-bb[3]*128);
				for (int i = 1; i <= 9; i++) {
					bb[i+4] = (byte) updates[i-1];
				}
				for (int i = 1; i <= 10; i++) {
					bb[i+13] = (byte) starsplayed[i-1];
				}				
				// setRecord fails while record 1 does not exist yet, so the first save adds it
				// instead.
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
				// Reuses the shared bb buffer, overwriting its first six bytes.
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
					recordStore.getRecord(1, buffer, 0);                                              	
					recordStore.closeRecordStore();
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
					recordStore.getRecord(1, buffer, 0);
					recordStore.closeRecordStore();							
					// A failed load resets only highscore[0].
					highscore[0]=buffer[0]*128+buffer[1];
					highscore[1]=buffer[2]*128+buffer[3];		
					highscore[2]=buffer[4]*128+buffer[5];						
			} catch (RecordStoreException rse) {
				highscore[0]=0;
			}

	}	
}
