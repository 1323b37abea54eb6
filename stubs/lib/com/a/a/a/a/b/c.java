// Stand-in for the obfuscated image loader's file-name generator, written from BaseApplication's call: UIL 1.9.5's Md5FileNameGenerator.
package com.a.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
}
