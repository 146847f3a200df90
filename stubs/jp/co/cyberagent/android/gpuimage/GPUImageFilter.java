/* SKELETON stand-in for GPUImage (to be filled in). */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
}
