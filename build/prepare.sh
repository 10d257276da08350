#!/usr/bin/env bash
# Runs at generate-sources: unpacks the AARs that maven-dependency-plugin copied to target/aars,
# links the app's resources with theirs through Debian's aapt (R.java + resources apk for
# Robolectric), copies the sources that are in the build to target/src-main, and builds the
# empty stand-ins for the camera SDK's native libraries.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/test-classes/com/android/tools $T/native

# 1. AARs: classes to the class path, res/ to aapt
res_args=()
packages=(com.torrelia.framwork com.torrelia.prompttone com.hm.base com.ixvevan.client)
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # aapt rejects <id name=".."/> in values: rewrite to <item type="id" .../>
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)" ?/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
  fi
  case "$name" in
    androidx.test.*) dest=$T/test-classes ;;
    *) dest=$T/classes ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  case "$name" in androidx.test.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

# 2. sources in the build: src/main/java less build/out-of-build.txt
rm -rf $T/src-main && mkdir -p $T/src-main
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > $T/all-sources.txt
cut -f1 build/out-of-build.txt | sed '/^#/d;/^$/d' | sort > $T/out-sources.txt
comm -23 $T/all-sources.txt $T/out-sources.txt | (cd src/main/java && xargs -r cp --parents -t ../../../$T/src-main)

# 3. resources: R.java for the app and every package that imports an R, and the resources apk
extra=$(IFS=:; echo "${packages[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.apk

# 4. Robolectric reads the app's manifest and resources from this file on the test class path
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.torrelia.care.viewer
PROPS

# 5. stand-ins for the camera SDK's native libraries (see stubs/native.txt): empty shared objects
for lib in $(sed '/^#/d;/^$/d' stubs/native.txt 2>/dev/null); do
  [ -f $T/native/lib$lib.so ] || gcc -shared -o $T/native/lib$lib.so -x c /dev/null
done
