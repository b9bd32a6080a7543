/*
 * Reads images from MediaStore in two ways: getAlbums scans every image row once, newest first, to
 * build the bucket list with counts, and getImages pages through one bucket with a source that
 * re-queries the bucket for each page and reads from an offset. Both queries share one sort order,
 * so album order and paging order agree. Queries run on the IO dispatcher, and a null cursor
 * yields no albums or an empty page.
 */
package data

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import media.Album
import media.ImageItem

/**
 * Reads the device's images from MediaStore: the albums (image buckets) and, page by page, the
 * images of one album, newest first.
 */
class MediaRepository(private val context: Context) {

    /** Every bucket that holds images, in the order of its newest image, with its image count. */
    fun getAlbums(): Flow<List<Album>> = flow {
        // Insertion order keeps the first row seen per bucket, which under newest-first sorting is
        // its newest image; rows from buckets A, B, A yield A with 2 images, then B with 1.
        val names = LinkedHashMap<String, String?>()
        val counts = HashMap<String, Int>()
        context.contentResolver.query(
            IMAGES_URI,
            arrayOf(MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME),
            null, null, SORT_ORDER
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
            val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            while (cursor.moveToNext()) {
                // Rows with no bucket id are skipped and not counted.
                val id = cursor.getString(idColumn) ?: continue
                // The album name comes from the bucket's first, newest row only.
                if (id !in names) names[id] = cursor.getString(nameColumn)
                counts[id] = (counts[id] ?: 0) + 1
            }
        }
        emit(names.map { (id, name) -> Album(id, name, counts[id] ?: 0) })
    }.flowOn(Dispatchers.IO)

    /** The images of the bucket [albumId], newest first, [PAGE_SIZE] at a time. */
    fun getImages(albumId: String): Flow<PagingData<ImageItem>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) { ImagePagingSource(albumId) }.flow

    private inner class ImagePagingSource(private val albumId: String) : PagingSource<Int, ImageItem>() {

        /**
         * Any exception from the query, including a missing column, becomes LoadResult.Error
         * instead of escaping to the pager.
         */
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ImageItem> = try {
            val offset = params.key ?: 0
            val items = withContext(Dispatchers.IO) { queryPage(offset, params.loadSize) }
            // Keys are row offsets: offset 60 with loadSize 60 gives prevKey 0, and a page of 25
            // rows when 60 were asked ends paging with nextKey null.
            LoadResult.Page(
                data = items,
                prevKey = if (offset == 0) null else maxOf(0, offset - params.loadSize),
                nextKey = if (items.size < params.loadSize) null else offset + items.size
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }

        /**
         * Centers the refresh on the anchor: anchor 100 with pageSize 60 restarts at 70, and no
         * anchor returns null, which load treats as offset 0.
         */
        override fun getRefreshKey(state: PagingState<Int, ImageItem>): Int? =
            state.anchorPosition?.let { maxOf(0, it - state.config.pageSize / 2) }

        // The rows are read from the cursor window starting at the page's offset, so no LIMIT
        // clause is needed (MediaStore rejects one in the sort order on Android 11 and later).
        private fun queryPage(offset: Int, limit: Int): List<ImageItem> {
            val items = ArrayList<ImageItem>(limit)
            context.contentResolver.query(
                IMAGES_URI,
                arrayOf(MediaStore.Images.Media._ID),
                "${MediaStore.Images.Media.BUCKET_ID} = ?",
                arrayOf(albumId),
                SORT_ORDER
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                // moveToPosition fails when offset is past the last row, leaving an empty page
                // that load turns into the end of paging.
                if (cursor.moveToPosition(offset)) {
                    // Reads the current row before moving, stopping at limit or the cursor's end:
                    // offset 60 and limit 60 on 100 rows return rows 60 to 99.
                    do {
                        val id = cursor.getLong(idColumn)
                        items.add(ImageItem(id, ContentUris.withAppendedId(IMAGES_URI, id)))
                    } while (items.size < limit && cursor.moveToNext())
                }
            }
            return items
        }
    }

    companion object {
        private const val PAGE_SIZE = 60
        private val IMAGES_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        private const val SORT_ORDER = "${MediaStore.Images.Media.DATE_ADDED} DESC"
    }
}
