/*
 * Holds the state of one mahjong round: the game phase, four PlayerState records, a 72-entry char
 * wall, CharPair tiles, dice values and rule flags. The constructor fills every array with new
 * objects, so no slot is null before use.
 */
package net.melsalia.mj2;

public class Game
{
	public int[] sezipoint;
	
	/**
	 * Values for gameState; the constructor starts at gsNoStart.
	 */
	public static final int gsNoStart=0;
	public static final int gsPlay=1;
	public static final int gsScore=2;
	public static final int gssezi=3;
	
	int gameState;
	boolean finished;
	int currentTurn;
	
	PlayerState[] players;
	char [] wall=null;
	
	
	public CharPair m_CaiShen;
	public CharPair [] m_MaMj;
	public int m_nMaMj;
	
	
	public int m_nwhoisbanker;
	public int		m_nMiniFan;
	public boolean		g_bUseCaiShen;
	public boolean		g_bTuiDaoHu;
	
	
	public boolean m_bTingMo;
	
	public int m_nTingMo;
	
	CharPair spareTile;
	
	int diceFrame;
	int drawCount;
	boolean canChoose;

	public Game()
	{
		gameState=gsNoStart;
		finished=false;
		currentTurn=0;
		m_nMiniFan=0;
		g_bUseCaiShen=false;
		g_bTuiDaoHu=false;
		diceFrame=0;
		drawCount=0;
		m_bTingMo=false;
		m_nwhoisbanker=0;
		m_nTingMo=0;
		
		players=new PlayerState[4];
		for(int i=0;i<4;i++)
		{
			players[i]=new PlayerState();
		}
		
		// Allocates a fixed length of 72, and the elements start as zero chars.
		wall=new char[72];
		m_CaiShen=new CharPair();
		sezipoint=new int[2];
		m_MaMj=new CharPair[4];
		for(int i=0;i<4;i++)
		{
			m_MaMj[i]=new CharPair();
		}
		
		spareTile=new CharPair();
		
	}
	
	
}
