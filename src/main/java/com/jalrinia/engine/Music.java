/*
 * Wraps one MediaPlayer for a music track stored inside a packed asset file. openAndPlay builds
 * and starts a fresh player; play, pause, stop and isPlaying then act on it, and release frees it.
 * Every method catches its exceptions, and only isPlaying prints them. play and openAndPlay do
 * nothing while Game.musicEnabled is false.
 */
package com.jalrinia.engine;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

public final class Music
{
	private MediaPlayer player;
	
	private boolean looping;
	private int resId;
	private float volume;
	
	public Music()
	{
	}
	
	/**
	 * A track built from a resource id loops by default.
	 */
	public Music( final int resId )
	{
		volume = 2.0f;
		looping = true;
		
		this.resId = resId;
	}
	
	public final void release()
	{
		if ( player != null )
		{
			try
			{
				if ( player.isPlaying() )
				{
					player.stop();
				}
			
				player.release();
				player = null;
			}
			catch ( Exception e )
			{
			}
		}
	}
	
	public final void play()
	{
		if ( Game.musicEnabled )
		{
			if ( player != null )
			{
				try
				{
					player.start();
				}
				catch ( Exception e )
				{
				}
			}
		}
	}
	
	public final void stop()
	{
		if ( player != null )
		{
			try
			{
				player.stop();
			}
			catch ( Exception e )
			{
			}
		}
	}
	
	public final boolean isPlaying()
	{
		boolean playing = false;
		
		if ( player != null )
		{
			try
			{
				playing = player.isPlaying();
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}
		
		return playing;
	}
	
	public final void pause()
	{
		if ( player != null )
		{	
			try
			{
				if ( player.isPlaying() )
				{
					player.pause();
				}		
			}
			catch ( Exception e )
			{
			}
		}
	}
	
	public final void openAndPlay()
	{
		if ( Game.musicEnabled )
		{
			// Drops the previous player before another one is created.
			if ( player != null )
				release();
		
			try
			{
				if ( !isPlaying() )
				{
					final AssetFileDescriptor fd;
					fd = Game.getActivity().getAssets().openFd( GamePak.getFileName( resId ) );
					
					player = new MediaPlayer();
					// The player keeps its own copy of the descriptor, so ours is closed at once.
					try
					{
						// The track is read as a slice of the asset, starting at the descriptor's
						// start offset plus the entry's offset within the pak and running for the
						// entry's length.
						player.setDataSource( fd.getFileDescriptor(), fd.getStartOffset() + GamePak.getOffset( resId ), GamePak.getLength( resId ) );
					}
					finally
					{
						fd.close();
					}
					
					player.setAudioStreamType( AudioManager.STREAM_MUSIC );
					player.setVolume( volume, volume );
					player.setLooping( looping );
					// prepare must finish before start; a failure anywhere in this block is caught
					// and the track stays silent.
					player.prepare();
					player.start();
				}
			}
			catch ( Exception e )
			{
			}
		}
	}
}
