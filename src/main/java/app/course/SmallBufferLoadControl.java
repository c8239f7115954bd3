package app.course;

import com.google.android.exoplayer2.LoadControl;

/** The player's load control when the "tvcache" setting asks for a small buffer. */
public class SmallBufferLoadControl implements LoadControl {
}
