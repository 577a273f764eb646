#!/usr/bin/env bash
# Whole-tree command: compiles all of src/main/java, ignoring build/excluded-sources.txt (Kotlin, then javac
# over every Java file), and prints the error count per package folder.
# Usage: bash build/whole-tree.sh [output dir] [exclusion file]
#   output dir      default target/whole-tree; logs: <dir>/kotlin.log, <dir>/javac.log
#   exclusion file  optional: leave out the files it lists (same format as build/excluded-sources.txt)
# Kotlin writes no class file while a Kotlin error remains, so the javac figures are only exact once Kotlin compiles.
set -u
cd "$(dirname "$0")/.."
out=$(realpath -m "${1:-target/whole-tree}")
list=$(realpath "${2:-/dev/null}")
mkdir -p "$out"
rm -rf "$out/classes"  # no class of an earlier run may stand in for a source that is now left out
mvn -B -Dbuild.dir="$out" -Dexcluded.list="$list" -Dexcluded.extra="$list" -Dmaven.main.skip=true \
    compile > "$out/kotlin.log" 2>&1
rm -rf "$out/javac"; mkdir -p "$out/javac"
find "$out/src" -name '*.java' > "$out/java-files.txt"
javac -proc:none -nowarn -Xmaxerrs 1000000 -encoding UTF-8 -d "$out/javac" \
    -cp "$out/classes:$(cat "$out/classpath.txt")" @"$out/java-files.txt" > "$out/javac.log" 2>&1
python3 - "$out" <<'PY'
import re, sys, collections
out = sys.argv[1]
groups = ["bralatra/activegps", "com/fenronor/jedai/common", "com/fenronor/jedai/core/internal",
          "com/fenronor/jedai/core", "com/fenronor/jedai/extension", "com/fenronor/jedai/jema",
          "com/fenronor/jedai/lambda", "com/fenronor/jedai/fenronor_api", "com/fenronor/jedai/ui",
          "com/fenronor/jedai/debugging"]
def group(path):
    return next((g for g in groups if path.startswith(g + "/")), "other")
def count(log, pattern):
    errors, files = collections.Counter(), collections.defaultdict(set)
    for line in dict.fromkeys(open(log, errors="replace")):  # Maven prints each Kotlin error twice
        m = re.search(pattern, line)
        if m:
            errors[group(m.group(1))] += 1
            files[group(m.group(1))].add(m.group(1))
    return errors, files
src = re.escape(out + "/src/")
kt, ktf = count(out + "/kotlin.log", r"\[ERROR\] (?:file://)?" + src + r"(\S+?\.kt):\d+:\d+")
jv, jvf = count(out + "/javac.log", "^" + src + r"(\S+?\.java):\d+: error:")
crash = any("Exception" in l and "kotlin" in l.lower() for l in open(out + "/kotlin.log", errors="replace"))
print(f"{'package folder':36} {'kotlin errors':>14} {'(files)':>8} {'javac errors':>13} {'(files)':>8}")
for g in groups + ["other"]:
    if kt[g] or jv[g] or g != "other":
        print(f"{g:36} {kt[g]:>14} {len(ktf[g]):>8} {jv[g]:>13} {len(jvf[g]):>8}")
print(f"{'total':36} {sum(kt.values()):>14} {sum(len(v) for v in ktf.values()):>8} {sum(jv.values()):>13} {sum(len(v) for v in jvf.values()):>8}")
if crash:
    print("note: the Kotlin compiler reported an exception; see kotlin.log")
PY
