package belritor.okru.video.downloader;

// The same job as httpjob under the name its callers use.
public class hj extends httpjob {
}
