/*
 * Shows a result thumbnail and plays its video in an ExoPlayer that is built in onStart and
 * released in onStop. Before release, the playback position, window index and play flag are saved
 * so the next onStart resumes where playback stopped. Each emission of the shared view model's
 * state reloads the thumbnail, toggles its visibility and hands the video URI to the player once
 * it exists and has no media yet. A nested listener hides the controls shortly after playback
 * starts and shows them again when it stops.
 */
package anime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import coil.load

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import ixvelio.app.remove.R

import timber.log.Timber

import util.launchInViewLifecycle

import viewbinding.FragmentAnimeVideoResultBinding

class AnimeVideoResultFragment: Fragment(R.layout.fragment_anime_video_result) {
    companion object {
        private const val DEFAULT_INDEX = 0
    }

    private var player: ExoPlayer? = null
    private val viewModel: AnimeResultViewModel by sharedViewModel()

    private var _binding: FragmentAnimeVideoResultBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    val binding: FragmentAnimeVideoResultBinding
        get() = requireNotNull(_binding)

    /**
     * Restored in onStart and overwritten in onStop; a fresh fragment starts at window 0, position
     * 0, playing.
     */
    private var resumeWindowIndex = DEFAULT_INDEX
    private var resumePosition = 0L
    private var playWhenReady = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The super call inflates the layout given to the constructor, so the binding attaches to
        // that view instead of inflating a second one.
        val view = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        _binding = FragmentAnimeVideoResultBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        player?.play()
    }

    override fun onStart() {
        super.onStart()
        binding.videoView.controllerAutoShow = false
        // A new player is built on each start because onStop releases the previous one.
        val youtubePlayer = ExoPlayer.Builder(requireContext())
            .build().also { exoPlayer ->
                binding.videoView.player = exoPlayer

                exoPlayer.playWhenReady = playWhenReady
                exoPlayer.seekTo(resumeWindowIndex, resumePosition)
                exoPlayer.addListener(ExoplayerPlayListener())
            }
        player = youtubePlayer
    }

    override fun onStop() {
        super.onStop()

        // The state is read before release so the next onStart can seek back to it.
        player?.let { player ->
            resumePosition = player.currentPosition
            resumeWindowIndex = player.currentWindowIndex
            playWhenReady = player.playWhenReady
            player.release()
        }
        player = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        launchInViewLifecycle {
            viewModel.state.collectLatest { result ->
                val uri = result.image?.url.orEmpty()
                binding.thumbnail.load(uri)
                // The thumbnail stays visible while the result is processing or while it has no
                // video URL.
                binding.thumbnail.isVisible = result.isProcessing() || result.videoUrl().isEmpty()

                val videoUri = result.videoUrl()
                // Only set the video once, while the player has no media items yet
                if (videoUri.isNotEmpty() && (player == null || player!!.mediaItemCount <= 0)) {
                    player?.setMediaItem(MediaItem.fromUri(videoUri), false)
                    player?.prepare()
                }
            }
        }

        // Called after the collector is launched, so state produced by the load reaches the UI.
        viewModel.load()
    }

    inner class ExoplayerPlayListener: Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                // Tied to the view lifecycle, so the delayed hide is dropped if the view is
                // destroyed first.
                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                    delay(500)
                    binding.videoView.hideController()
                }
                // Nothing in this class shows this background again.
                binding.thumbnailBackground.isVisible = false
            } else {
                binding.videoView.showController()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            Timber.e(error)
        }
    }
}
